/*
 * Shows at most the first ten three-hour forecast entries as rows of time, weather icon and
 * temperature. It starts with an empty forecast, so the list is blank until setData supplies one
 * and refreshes the view. Temperatures are shown in Fahrenheit or Celsius depending on the
 * temperature unit stored in SharedPrefs, which is read again on every bind.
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
import com.midenor.apps.weathermap.model.threehourforecast.ThreeHourForecast;
import com.midenor.apps.weathermap.model.threehourforecast.ThreeHourWeather;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HourlyWeatherForecastAdapter extends RecyclerView.Adapter<HourlyWeatherForecastAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    ThreeHourForecast threeHourForecast;
    SharedPrefs prefs;

    public HourlyWeatherForecastAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // An empty list keeps getItemCount at zero before setData is called, instead of calling
        // size() on a missing list.
        threeHourForecast = new ThreeHourForecast();
        threeHourForecast.setList(new ArrayList<ThreeHourWeather>());
        prefs = new SharedPrefs(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.hourly_weather_forecast_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any stored unit other than Const.Fahrenheit falls back to the unconverted value labelled
        // °C; because the preference is read per bind, a changed unit shows after the next
        // refresh.
        if (prefs.getTempUnit().equals(Const.Fahrenheit)) {
            // The "##" pattern drops all decimals with DecimalFormat's default half-even rounding,
            // e.g. 21.5 becomes "22" and 22.5 also becomes "22".
            holder.tempTv.setText(new DecimalFormat("##").format(UnitConverter.celciusToFarenheit(threeHourForecast.getList().get(position).getMain().getTemp())) + "°F");
        } else {
            holder.tempTv.setText(new DecimalFormat("##").format(threeHourForecast.getList().get(position).getMain().getTemp()) + "°C");
        }
        holder.timeTv.setText(Utility.dateTimeToTimeFormat(threeHourForecast.getList().get(position).getDtTxt()));
        // Only the first weather item's icon code is used; an entry with an empty weather array
        // throws here.
        holder.iconTv.setImageResource(Utility.getIcon(threeHourForecast.getList().get(position).getWeatherArray().get(0).getIcon()));
    }

    @Override
    public int getItemCount() {
        // Caps the rows at ten, e.g. forty entries show ten rows and seven entries show seven.
        if (threeHourForecast.getList().size() > 10) {
            return 10;
        } else {
            return threeHourForecast.getList().size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tempTv, timeTv;
        ImageView iconTv;
        public ViewHolder(View itemView) {
            super(itemView);
            tempTv = itemView.findViewById(R.id.tempTv);
            timeTv = itemView.findViewById(R.id.timeTv);
            iconTv = itemView.findViewById(R.id.iconTv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null){
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onRecyclerItemClickListener(int position);
    }

    /**
     * Replaces the forecast by reference; its list must not be null because getItemCount calls
     * size() on it.
     */
    public void setData(ThreeHourForecast threeHourForecast) {
        this.threeHourForecast = threeHourForecast;
        notifyDataSetChanged();
    }
}
