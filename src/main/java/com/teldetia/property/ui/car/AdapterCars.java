/*
 * Binds each DataCar to an item_car row. The row shows the number, the village name and a
 * parking-type label. A status label takes both its enabled state and its text from is_end and
 * is_permanent.
 */
package com.teldetia.property.ui.car;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teldetia.property.R;
import com.teldetia.property.common.ComDictionary;
import com.teldetia.property.common.DataProvide;

import java.util.List;

public class AdapterCars extends BaseQuickAdapter<DataCar, BaseViewHolder> {
    public AdapterCars(@Nullable List<DataCar> data) {
        super(R.layout.item_car, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataCar item) {
        helper.setText(R.id.tv_name, item.getNumber());
        // The status view is enabled when is_end equals ComDictionary.CAR_END_NO or when the car
        // is permanent, so a permanent car stays enabled whatever its is_end.
        helper.setEnabled(R.id.rtv_status, item.getIs_end() == ComDictionary.CAR_END_NO || item.getIs_permanent());
        helper.setText(R.id.rtv_status, DataProvide.getCarEntType(item.getIs_end(), item.getIs_permanent()));
        helper.setText(R.id.tv_building, item.getVillage_name());
        helper.setText(R.id.tv_type, DataProvide.getCarParkingType(item.getParking_type()));
        // Permanent cars show a fixed label instead of a date. Other cars show only the first ten
        // characters of valid_date, so a value with a time after the date is cut to the date part,
        // and the string needs at least ten characters.
        helper.setText(R.id.tv_end, item.getIs_permanent() ? "永久车位" : item.getValid_date().substring(0, 10));
    }
}
