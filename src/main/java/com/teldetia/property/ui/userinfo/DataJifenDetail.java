package com.teldetia.property.ui.userinfo;

import com.teldetia.property.ui.sign.DataSignRecord;

/**
 * A points-history row: a DataSignRecord with its description and type ("1" is a gain).
 */
public class DataJifenDetail extends DataSignRecord {

    private String desc;
    private String type;

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }
}
