/*
 * Shows at most the first ten three-hour forecast entries as rows of time, wind speed and a
 * rotated wind-direction image. It begins with an empty forecast and gets real data through
 * setData, which refreshes the list. The wind speed unit is read from SharedPrefs on each bind,
 * choosing an MPH or km conversion or the unconverted value labelled MS.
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

public class HourlyWindForecastAdapter extends RecyclerView.Adapter<HourlyWindForecastAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    ThreeHourForecast threeHourForecast;
    SharedPrefs prefs;

    public HourlyWindForecastAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        threeHourForecast = new ThreeHourForecast();
        // An empty list keeps getItemCount at zero until setData supplies real data.
        threeHourForecast.setList(new ArrayList<ThreeHourWeather>());
        prefs = new SharedPrefs(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.hourly_wind_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only Const.MPH and Const.KMPH trigger a conversion; any other stored value shows the
        // speed unconverted with an MS label.
        if (prefs.getWindSpeedUnit().equals(Const.MPH)){
            // "##.#" keeps at most one decimal and drops a trailing zero, e.g. 3.46 becomes "3.5"
            // and 4.0 becomes "4".
            holder.speedTv.setText(new DecimalFormat("##.#").format(UnitConverter.meterPerSecondToMPH(threeHourForecast.getList().get(position).getWind().getSpeed())) + " MPH");
        }else if (prefs.getWindSpeedUnit().equals(Const.KMPH)) {
            holder.speedTv.setText(new DecimalFormat("##.#").format(UnitConverter.meterPerSecondToKMPH(threeHourForecast.getList().get(position).getWind().getSpeed())) + " KM");
        }else {
            holder.speedTv.setText(new DecimalFormat("##.#").format(threeHourForecast.getList().get(position).getWind().getSpeed()) + " MS");
        }
        holder.timeTv.setText(Utility.dateTimeToTimeFormat(threeHourForecast.getList().get(position).getDtTxt()));
        // Rotation is the wind degree plus a fixed 306, e.g. 90 gives 396, which the view draws
        // the same as 36, and 0 gives 306.
        float deg = (float) (threeHourForecast.getList().get(position).getWind().getDeg() + 306.0);
        holder.iconTv.setRotation(deg);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at ten, the same limit as the hourly weather adapter, e.g. forty entries
        // show ten rows.
        if (threeHourForecast.getList().size() > 10) {
            return 10;
        } else {
            return threeHourForecast.getList().size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView speedTv, timeTv;
        ImageView iconTv;
        public ViewHolder(View itemView) {
            super(itemView);
            speedTv = itemView.findViewById(R.id.speedTv);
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
     * Replaces the forecast by reference and redraws all rows; the new list must not be null
     * because getItemCount calls size() on it.
     */
    public void setData(ThreeHourForecast threeHourForecast) {
        this.threeHourForecast = threeHourForecast;
        notifyDataSetChanged();
    }
}
