/*
 * Lists every entry of a three-hour forecast given at construction as a detailed row. Each row
 * shows a weather icon and main title from the entry's first weather item, plus temperature,
 * humidity, pressure, wind speed and a formatted date and time. Each value's unit is chosen from
 * SharedPrefs at bind time, with a fallback label when the stored unit matches none of the checked
 * constants. The forecast is never replaced, so its list must be non-null before the RecyclerView
 * asks for a count.
 */
package com.midenor.apps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.backgrounderaser.R;
import com.midenor.apps.sharedPrefs.SharedPrefs;
import com.midenor.apps.utility.Const;
import com.midenor.apps.utility.UnitConverter;
import com.midenor.apps.utility.Utility;
import com.midenor.apps.weathermap.model.common.Weather;
import com.midenor.apps.weathermap.model.threehourforecast.ThreeHourForecast;

import java.text.DecimalFormat;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    onRecyclerViewItemClick onRecyclerViewItemClick;
    ThreeHourForecast threeHourForecast;
    SharedPrefs prefs;

    /**
     * The forecast is kept by reference; changes to its list appear only after the owner calls a
     * notify method on this adapter.
     */
    public RecyclerViewAdapter(Context mContext, ThreeHourForecast threeHourForecast) {
        this.mContext = mContext;
        this.threeHourForecast = threeHourForecast;
        prefs = new SharedPrefs(mContext);
    }

    @Override
    public int getItemCount() {
        return threeHourForecast.getList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tracking_info_row, parent, false);
        return new MenuItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
        // Only the first weather item is read, for both the icon and the title; an entry with an
        // empty weather array throws here.
        final Weather weather = threeHourForecast.getList().get(position).getWeatherArray().get(0);

        menuHolder.weatherIcon.setImageResource(Utility.getIcon(weather.getIcon()));

        // Any unit other than Const.Fahrenheit shows the unconverted value as °C, rounded to a
        // whole number by the "##" pattern.
        if (prefs.getTempUnit().equals(Const.Fahrenheit)) {
            menuHolder.tempTv.setText(new DecimalFormat("##").format(UnitConverter.celciusToFarenheit(threeHourForecast.getList().get(position).getMain().getTemp())) + "°F");
        } else {
            menuHolder.tempTv.setText(new DecimalFormat("##").format(threeHourForecast.getList().get(position).getMain().getTemp()) + "°C");
        }

        // Humidity is concatenated as stored with no number formatting, e.g. 65 shows as "65%".
        menuHolder.humidityTv.setText(threeHourForecast.getList().get(position).getMain().getHumidity() + "%");
        // MBR and MMHG convert the pressure and format it to at most one decimal; any other stored
        // unit shows the raw value as stored, followed by "hpa" with no space.
        if (prefs.getPressureUnit().equals(Const.MBR)) {
            menuHolder.pressureTv.setText(new DecimalFormat("##.#").format(UnitConverter.hpaToMbar(threeHourForecast.getList().get(position).getMain().getPressure())) + " mbr");
        } else if (prefs.getPressureUnit().equals(Const.MMHG)) {
            menuHolder.pressureTv.setText(new DecimalFormat("##.#").format(UnitConverter.hpaToMmhg(threeHourForecast.getList().get(position).getMain().getPressure())) + " mmhg");
        } else {
            menuHolder.pressureTv.setText(threeHourForecast.getList().get(position).getMain().getPressure() + "hpa");
        }

        // Wind speed uses the same three-way unit choice and one-decimal format as the hourly wind
        // adapter.
        if (prefs.getWindSpeedUnit().equals(Const.MPH)) {
            menuHolder.windTv.setText(new DecimalFormat("##.#").format(UnitConverter.meterPerSecondToMPH(threeHourForecast.getList().get(position).getWind().getSpeed())) + " MPH");
        }else if (prefs.getWindSpeedUnit().equals(Const.KMPH)) {
            menuHolder.windTv.setText(new DecimalFormat("##.#").format(UnitConverter.meterPerSecondToKMPH(threeHourForecast.getList().get(position).getWind().getSpeed())) + " KM");
        }else {
            menuHolder.windTv.setText(new DecimalFormat("##.#").format(threeHourForecast.getList().get(position).getWind().getSpeed()) + " MS");
        }
        // Uses a full date-and-time format, unlike the hourly adapters, which show only the time.
        menuHolder.timeTv.setText(Utility.dateTimeToRequiredDateTimeFormat(threeHourForecast.getList().get(position).getDtTxt()));
        menuHolder.titleMainTv.setText(weather.getMain());
    }

    @Override
    public int getItemViewType(int position) {
        return MENU_ITEM_VIEW_TYPE;
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        TextView humidityTv, pressureTv, windTv, tempTv, timeTv, titleMainTv;
        ImageView fileIcon, favoriteFile, weatherIcon;

        MenuItemViewHolder(View view) {
            super(view);

            humidityTv = view.findViewById(R.id.humidityTv);
            pressureTv = view.findViewById(R.id.pressureTv);
            windTv = view.findViewById(R.id.windTv);
            tempTv = view.findViewById(R.id.tempTv);
            timeTv = view.findViewById(R.id.timeTv);
            titleMainTv = view.findViewById(R.id.titleMainTv);
            weatherIcon = view.findViewById(R.id.weatherIcon);
        }
    }

    public void setOnRecyclerViewItemClick(onRecyclerViewItemClick _onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = _onRecyclerViewItemClick;
    }
}
