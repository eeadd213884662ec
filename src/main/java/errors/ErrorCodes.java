package errors;

/**
 * Messages for AMap's route calculation error codes, shown when a failure comes without a
 * description.
 */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case 2:
                return "网络超时或网络失败";
            case 3:
                return "起点错误";
            case 4:
                return "协议解析错误";
            case 6:
                return "终点错误";
            case 7:
                return "算路服务端编码失败";
            case 10:
                return "起点附近没有找到道路";
            case 11:
                return "终点附近没有找到道路";
            case 12:
                return "途经点附近没有找到道路";
            case 13:
                return "key鉴权失败";
            case 14:
                return "请求服务不存在";
            case 15:
                return "请求服务响应错误";
            case 16:
                return "无权限访问此服务";
            case 17:
                return "请求超出配额";
            case 18:
                return "请求参数非法";
            case 19:
                return "未知错误";
            case 20:
                return "起点、终点或途经点的距离太长";
            default:
                return "路径规划失败(" + code + ")";
        }
    }
}
