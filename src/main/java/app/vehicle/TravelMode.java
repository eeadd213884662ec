package app.vehicle;

/**
 * Each mode carries a numeric code; the constants use 1 through 7 in declaration order.
 */
public enum TravelMode {

  DRIVE(1),  //驾车
  RIDE(2),   //骑行
  WALK(3),   //步行
  BUS(4),    //公交
  TRUCK(5),  //货车
  ELE_BIKE(6),   //电动车
  PLAN(7);   //规划

  public final int code;

  TravelMode(final int code) {
    this.code = code;
  }

}
