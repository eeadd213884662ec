// Part of the replacement for AMap's search services (AMap's servers can't be had here): the small
// place list that POI search, input tips, POI-by-id and (reverse) geocoding search. Every search of
// the stand-in works on this table; it also tells the map stand-in where places lie.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceList {
    private PlaceList() {
    }

    /** One district: the lowest level an address resolves to. */
    public static final class District {
        public final String adcode;
        public final String name;
        public final String city;
        public final String province;
        public final String citycode;
        public final double latitude;
        public final double longitude;

        District(String adcode, String name, String city, String province, String citycode, double latitude, double longitude) {
            this.adcode = adcode;
            this.name = name;
            this.city = city;
            this.province = province;
            this.citycode = citycode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** Province, city and district joined; the province is left out when it is the city. */
        public String fullName() {
            return (province.equals(city) ? city : province + city) + name;
        }
    }

    /** One place; sub-places (entrances, halls) belong to a parent. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String typeCode;
        public final String address;
        public final double latitude;
        public final double longitude;
        public final District district;
        public final String tel;
        public final String subName;
        public final List<Place> subs = new ArrayList<>();

        Place(String id, String name, String typeCode, String address, double latitude, double longitude, District district, String tel, String subName) {
            this.id = id;
            this.name = name;
            this.typeCode = typeCode;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
            this.district = district;
            this.tel = tel;
            this.subName = subName;
        }
    }

    private static final List<District> DISTRICTS = new ArrayList<>();
    private static final List<Place> PLACES = new ArrayList<>();

    private static District d(String adcode, String name, String city, String province, String citycode, double lat, double lon) {
        District district = new District(adcode, name, city, province, citycode, lat, lon);
        DISTRICTS.add(district);
        return district;
    }

    private static Place p(String id, String name, String type, String address, double lat, double lon, District district, String tel) {
        Place place = new Place(id, name, type, address, lat, lon, district, tel, null);
        PLACES.add(place);
        return place;
    }

    private static void sub(Place parent, String id, String subName, double lat, double lon) {
        parent.subs.add(new Place(id, parent.name + "(" + subName + ")", "991400", parent.address, lat, lon, parent.district, parent.tel, subName));
    }

    static {
        District dongcheng = d("110101", "东城区", "北京市", "北京市", "010", 39.928353, 116.416357);
        District xicheng = d("110102", "西城区", "北京市", "北京市", "010", 39.912289, 116.365868);
        District chaoyang = d("110105", "朝阳区", "北京市", "北京市", "010", 39.921506, 116.443108);
        District fengtai = d("110106", "丰台区", "北京市", "北京市", "010", 39.858427, 116.286868);
        District haidian = d("110108", "海淀区", "北京市", "北京市", "010", 39.959912, 116.298056);
        District shunyi = d("110113", "顺义区", "北京市", "北京市", "010", 40.130347, 116.654642);
        District huangpu = d("310101", "黄浦区", "上海市", "上海市", "021", 31.231763, 121.484443);
        District xuhui = d("310104", "徐汇区", "上海市", "上海市", "021", 31.188523, 121.436525);
        District jingan = d("310106", "静安区", "上海市", "上海市", "021", 31.229003, 121.448224);
        District yangpu = d("310110", "杨浦区", "上海市", "上海市", "021", 31.259541, 121.526077);
        District minhang = d("310112", "闵行区", "上海市", "上海市", "021", 31.112813, 121.381709);
        District pudong = d("310115", "浦东新区", "上海市", "上海市", "021", 31.221517, 121.544379);
        District shangcheng = d("330102", "上城区", "杭州市", "浙江省", "0571", 30.242404, 120.169312);
        District gongshu = d("330105", "拱墅区", "杭州市", "浙江省", "0571", 30.319037, 120.141406);
        District xihu = d("330106", "西湖区", "杭州市", "浙江省", "0571", 30.259324, 120.130203);

        p("B000A60DA1", "天安门", "110202", "东长安街", 39.908722, 116.397499, dongcheng, "010-63095745");
        p("B000A8UIN8", "故宫博物院", "140100", "景山前街4号", 39.916345, 116.397155, dongcheng, "010-85007057");
        p("B000A7O1CU", "王府井步行街", "061001", "王府井大街", 39.914560, 116.411215, dongcheng, "");
        p("B000A81CB2", "天坛公园", "110101", "天坛路甲1号", 39.881913, 116.410829, dongcheng, "010-67028866");
        Place bjStation = p("B000A83M61", "北京站", "150200", "毛家湾胡同甲13号", 39.902842, 116.427341, dongcheng, "12306");
        sub(bjStation, "B0FFG3V3J2", "进站口", 39.903600, 116.427100);
        sub(bjStation, "B0FFG3V3J3", "出站口", 39.901900, 116.427600);
        Place bjWest = p("B000A83C36", "北京西站", "150200", "莲花池东路118号", 39.894882, 116.321853, fengtai, "12306");
        sub(bjWest, "B0FFHAVL01", "北广场", 39.896500, 116.321800);
        sub(bjWest, "B0FFHAVL02", "南广场", 39.892900, 116.321900);
        p("B000A7BGMG", "北京动物园", "110103", "西直门外大街137号", 39.942348, 116.338964, xicheng, "010-68390274");
        p("B000A7Q5HJ", "颐和园", "110202", "新建宫门路19号", 39.999982, 116.275461, haidian, "010-62881144");
        p("B000A816R6", "北京大学", "141201", "颐和园路5号", 39.992806, 116.310905, haidian, "010-62752114");
        p("B000A7BD6C", "清华大学", "141201", "双清路30号", 40.003318, 116.326561, haidian, "010-62793001");
        p("B000A8322R", "国家体育场", "080101", "国家体育场南路1号", 39.992907, 116.396513, chaoyang, "010-84373008");
        p("B0FFFAB6J2", "三里屯太古里", "060101", "三里屯路19号", 39.935040, 116.454860, chaoyang, "010-64176110");
        p("B000A9MQ07", "星巴克(王府井店)", "050500", "王府井大街138号", 39.913200, 116.410800, dongcheng, "010-65280386");
        p("B000A28DAE", "北京首都国际机场", "150104", "首都机场路", 40.079857, 116.603112, shunyi, "010-96158");

        p("B00155L3IO", "外滩", "110202", "中山东一路", 31.240246, 121.490317, huangpu, "");
        p("B00155MV1X", "东方明珠广播电视塔", "110202", "世纪大道1号", 31.239703, 121.499718, pudong, "021-58791888");
        p("B00155FD4G", "人民广场", "110105", "人民大道120号", 31.232090, 121.475640, huangpu, "");
        Place shStation = p("B00155L1BY", "上海站", "150200", "秣陵路303号", 31.249571, 121.455708, jingan, "12306");
        sub(shStation, "B0FFFB4W01", "北广场", 31.251500, 121.455500);
        sub(shStation, "B0FFFB4W02", "南广场", 31.247600, 121.455900);
        p("B00155G1AH", "上海虹桥站", "150200", "申贵路1500号", 31.194213, 121.320345, minhang, "12306");
        p("B00155FQB8", "豫园", "110202", "福佑路168号", 31.227192, 121.492330, huangpu, "021-63260830");
        p("B00156BKR4", "徐家汇商城", "060101", "漕溪北路", 31.195000, 121.437500, xuhui, "");
        p("B00155LBIM", "星巴克(南京西路店)", "050500", "南京西路1376号", 31.229000, 121.459000, jingan, "021-62797289");
        // more coffee shops of one chain in Shanghai: a keyword search there fills more than one page
        p("B0FFSB0001", "星巴克(新天地店)", "050500", "兴业路123弄", 31.220100, 121.475200, huangpu, "021-63856718");
        p("B0FFSB0002", "星巴克(外滩店)", "050500", "中山东一路18号", 31.238000, 121.490100, huangpu, "021-63239052");
        p("B0FFSB0003", "星巴克(淮海中路店)", "050500", "淮海中路300号", 31.221000, 121.469000, huangpu, "021-63877215");
        p("B0FFSB0004", "星巴克(静安寺店)", "050500", "南京西路1699号", 31.223500, 121.446000, jingan, "021-62889527");
        p("B0FFSB0005", "星巴克(陆家嘴店)", "050500", "陆家嘴环路1000号", 31.238000, 121.502000, pudong, "021-58781030");
        p("B0FFSB0006", "星巴克(世纪大道店)", "050500", "世纪大道1192号", 31.229000, 121.526000, pudong, "021-68761263");
        p("B0FFSB0007", "星巴克(徐家汇店)", "050500", "虹桥路1号", 31.194000, 121.437000, xuhui, "021-64260173");
        p("B0FFSB0008", "星巴克(五角场店)", "050500", "淞沪路8号", 31.301000, 121.514000, yangpu, "021-55235361");
        p("B0FFSB0009", "星巴克(虹桥枢纽店)", "050500", "申贵路1500号", 31.194500, 121.321000, minhang, "021-51053810");
        p("B0FFSB0010", "星巴克(浦东机场店)", "050500", "启航路900号", 31.152000, 121.801000, pudong, "021-68345091");
        p("B00155H5JX", "复旦大学", "141201", "邯郸路220号", 31.297884, 121.503372, yangpu, "021-65642222");
        p("B00155H6PX", "上海浦东国际机场", "150104", "启航路900号", 31.151843, 121.801818, pudong, "021-96990");

        p("B023B0A7UT", "西湖", "110202", "龙井路1号", 30.242865, 120.148681, xihu, "0571-87179603");
        Place hzEast = p("B023B17A71", "杭州东站", "150200", "天城路1号", 30.290851, 120.212597, shangcheng, "12306");
        sub(hzEast, "B0FFGK3N01", "东广场", 30.290700, 120.215200);
        sub(hzEast, "B0FFGK3N02", "西广场", 30.290900, 120.209800);
        p("B023B0A2N0", "杭州站", "150200", "环城东路1号", 30.243370, 120.182541, shangcheng, "12306");
        p("B023B08JWV", "灵隐寺", "110202", "法云弄1号", 30.241182, 120.101409, xihu, "0571-87968665");
        p("B023B0AB3C", "浙江大学(紫金港校区)", "141201", "余杭塘路866号", 30.307880, 120.086400, xihu, "0571-87951111");
        p("B023B05PLM", "武林广场", "110105", "武林广场", 30.271900, 120.163000, gongshu, "");
        p("B023B1E8F6", "星巴克(湖滨店)", "050500", "东坡路7号", 30.257000, 120.165000, shangcheng, "0571-87071221");
    }

    public static List<Place> all() {
        return Collections.unmodifiableList(PLACES);
    }

    /** The place or sub-place with this id, or null. */
    public static Place byId(String id) {
        if (id == null) return null;
        for (Place place : PLACES) {
            if (place.id.equals(id)) return place;
            for (Place sub : place.subs) if (sub.id.equals(id)) return sub;
        }
        return null;
    }

    /** The district whose centre is nearest, if the point lies within 60 km of it; else null. */
    public static District districtAt(double latitude, double longitude) {
        District best = null;
        double bestDistance = 60000;
        for (District district : DISTRICTS) {
            double d = distance(latitude, longitude, district.latitude, district.longitude);
            if (d < bestDistance) {
                bestDistance = d;
                best = district;
            }
        }
        return best;
    }

    /**
     * Whether a place lies in the named area: empty means everywhere; else a city code, an adcode
     * (a district's, its city's or its province's), a city name or a province name, with or without
     * the 市/省 suffix.
     */
    public static boolean inArea(Place place, String area) {
        if (area == null || area.trim().isEmpty()) return true;
        String a = area.trim();
        District d = place.district;
        if (a.equals(d.citycode) || a.equals(d.adcode)) return true;
        if (a.length() == 6 && a.chars().allMatch(Character::isDigit)) {
            if (a.endsWith("0000")) return d.adcode.startsWith(a.substring(0, 2));
            if (a.endsWith("00")) return d.adcode.startsWith(a.substring(0, 4));
        }
        return nameMatches(d.city, a) || nameMatches(d.province, a) || nameMatches(d.name, a);
    }

    private static boolean nameMatches(String name, String area) {
        return name.equals(area) || name.equals(area + "市") || name.equals(area + "省") || name.equals(area + "区");
    }

    /**
     * How well the keyword matches the place: 3 name starts with it, 2 name holds it, 1 the
     * address or type name holds it, 0 no match. Case is ignored.
     */
    public static int relevance(Place place, String keyword) {
        if (keyword == null) return 0;
        String k = keyword.trim().toLowerCase();
        if (k.isEmpty()) return 0;
        String name = place.name.toLowerCase();
        if (name.startsWith(k)) return 3;
        if (name.contains(k)) return 2;
        if (place.address.toLowerCase().contains(k) || typeName(place.typeCode).contains(k)) return 1;
        return 0;
    }

    /** Whether the place is of the type asked: empty asks any; else a type code prefix or a word of the type name. */
    public static boolean ofType(Place place, String type) {
        if (type == null || type.trim().isEmpty()) return true;
        for (String t : type.split("\\|")) {
            String v = t.trim();
            if (v.isEmpty()) continue;
            String prefix = v.replaceAll("0+$", "");
            if (v.chars().allMatch(Character::isDigit) && place.typeCode.startsWith(prefix)) return true;
            if (typeName(place.typeCode).contains(v)) return true;
        }
        return false;
    }

    public static String typeName(String typeCode) {
        switch (typeCode) {
            case "050500":
                return "餐饮服务;咖啡厅;咖啡厅";
            case "060101":
                return "购物服务;商场;购物中心";
            case "061001":
                return "购物服务;特色商业街;步行街";
            case "080101":
                return "体育休闲服务;运动场馆;综合体育馆";
            case "110101":
                return "风景名胜;公园广场;公园";
            case "110103":
                return "风景名胜;公园广场;动物园";
            case "110105":
                return "风景名胜;公园广场;城市广场";
            case "110202":
                return "风景名胜;风景名胜;国家级景点";
            case "140100":
                return "科教文化服务;博物馆;博物馆";
            case "141201":
                return "科教文化服务;学校;高等院校";
            case "150104":
                return "交通设施服务;机场相关;飞机场";
            case "150200":
                return "交通设施服务;火车站;火车站";
            case "991400":
                return "通行设施;出入口;出入口";
            default:
                return "";
        }
    }

    /** Metres from the point to the place, rounded, or -1 without a point. */
    public static int roundedDistance(LatLonPoint from, Place place) {
        return from == null ? -1 : (int) Math.round(distance(from.getLatitude(), from.getLongitude(), place.latitude, place.longitude));
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371008.8;
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
