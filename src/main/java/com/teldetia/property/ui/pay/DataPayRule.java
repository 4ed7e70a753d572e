/*
 * Describes how a property-fee bill is calculated: a square-meter rate, floor-tiered lift and
 * public fee tables, a press fee table, and flat public and light fees. All three tables use the
 * same PublicFeeDataDTO row type, which has min_floor, max_floor and fee. Every value is kept as a
 * string, so a caller matching a floor to a tier has to parse the bounds itself.
 */
package com.teldetia.property.ui.pay;

import java.util.List;

/**
 * 物业费缴费说明类
 */
public class DataPayRule {

    /**
     * square_fee_month : 0.12
     * lift_fee_type : 1
     * lift_fee_data : [{"max_floor":5,"min_floor":1,"fee":"11"},{"max_floor":10,"min_floor":6,"fee":"12"},{"max_floor":0,"min_floor":11,"fee":"13"}]
     * public_fee_type : 1
     * public_fee_data : [{"max_floor":5,"min_floor":1,"fee":"1"},{"max_floor":10,"min_floor":6,"fee":"2"},{"max_floor":0,"min_floor":11,"fee":"3"}]
     * public_fixed_fee : 1
     * public_meter_fee : 1
     * press_fee_data : [{"fee":"med","block":null,"max_floor":"med1"},{"fee":"1","block":"saff","max_floor":"med2"},{"fee":"2","block":null,"max_floor":"med3"}]
     * light_fee : 1
     */

    private String square_fee_month;
    /**
     * Lift fee mode code, "1" in the sample, sent alongside the tiered lift_fee_data.
     */
    private String lift_fee_type;
    /**
     * Lift fee tiers by floor. In the sample, floors 1–5 pay 11, floors 6–10 pay 12, and the last
     * tier starts at floor 11 with max_floor 0.
     */
    private List<PublicFeeDataDTO> lift_fee_data;
    /**
     * Public fee mode code, which accompanies public_fee_data, public_fixed_fee and
     * public_meter_fee.
     */
    private String public_fee_type;
    /**
     * Public fee tiers, with the same shape as the lift tiers. In the sample the fees are 1, 2 and
     * 3 over the same floor ranges.
     */
    private List<PublicFeeDataDTO> public_fee_data;
    private String public_fixed_fee;
    private String public_meter_fee;
    /**
     * Press fee rows reuse the floor-tier class. Their sample rows carry a block key that has no
     * field here, so it is not kept, and their max_floor values are text such as "med1".
     */
    private List<PublicFeeDataDTO> press_fee_data;
    /**
     * Flat light fee, "1" in the sample.
     */
    private String light_fee;

    public String getSquare_fee_month() {
        return square_fee_month;
    }

    public void setSquare_fee_month(String square_fee_month) {
        this.square_fee_month = square_fee_month;
    }

    public String getLift_fee_type() {
        return lift_fee_type;
    }

    public void setLift_fee_type(String lift_fee_type) {
        this.lift_fee_type = lift_fee_type;
    }

    public List<PublicFeeDataDTO> getLift_fee_data() {
        return lift_fee_data;
    }

    public void setLift_fee_data(List<PublicFeeDataDTO> lift_fee_data) {
        this.lift_fee_data = lift_fee_data;
    }

    public String getPublic_fee_type() {
        return public_fee_type;
    }

    public void setPublic_fee_type(String public_fee_type) {
        this.public_fee_type = public_fee_type;
    }

    public List<PublicFeeDataDTO> getPublic_fee_data() {
        return public_fee_data;
    }

    public void setPublic_fee_data(List<PublicFeeDataDTO> public_fee_data) {
        this.public_fee_data = public_fee_data;
    }

    public String getPublic_fixed_fee() {
        return public_fixed_fee;
    }

    public void setPublic_fixed_fee(String public_fixed_fee) {
        this.public_fixed_fee = public_fixed_fee;
    }

    public String getPublic_meter_fee() {
        return public_meter_fee;
    }

    public void setPublic_meter_fee(String public_meter_fee) {
        this.public_meter_fee = public_meter_fee;
    }

    public List<PublicFeeDataDTO> getPress_fee_data() {
        return press_fee_data;
    }

    public void setPress_fee_data(List<PublicFeeDataDTO> press_fee_data) {
        this.press_fee_data = press_fee_data;
    }

    public String getLight_fee() {
        return light_fee;
    }

    public void setLight_fee(String light_fee) {
        this.light_fee = light_fee;
    }

    /**
     * One row of a fee table. Its floor bounds and fee are kept as strings, because sample rows
     * use both numbers and text in the same keys.
     */
    public static class PublicFeeDataDTO {
        /**
         * fee : std
         * block : nr
         * max_floor : st2
         * -------------
         * max_floor : 5
         * min_floor : 1
         * fee : 11
         */

        private String min_floor;
        /**
         * Upper floor of the tier. It holds text labels in press fee rows and 0 in the last tier
         * of the lift and public samples.
         */
        private String max_floor;
        /**
         * Charge for the tier, kept as text such as "11" or "med".
         */
        private String fee;

        public String getMin_floor() {
            return min_floor;
        }

        public void setMin_floor(String min_floor) {
            this.min_floor = min_floor;
        }

        public String getMax_floor() {
            return max_floor;
        }

        public void setMax_floor(String max_floor) {
            this.max_floor = max_floor;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }
    }
}
