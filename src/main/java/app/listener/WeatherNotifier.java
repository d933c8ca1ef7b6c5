/*
 * Tells WeatherListeners, through a Runnable posted to Dispatcher, whether a weather type is shown
 * or hidden; isShow selects onWeatherShown or onWeatherHidden for every listener.
 */
package app.listener;

import java.util.List;

/**
 * 天气推送变化通知
 */
public class WeatherNotifier {

    public static void notifyWeather(final boolean isShow, final WeatherType type) {
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<WeatherListener> list = Dispatcher.getInstance().getWeatherListeners();
                for (WeatherListener listener : list) {
                    if (isShow) {
                        listener.onWeatherShown(type);
                    } else {
                        listener.onWeatherHidden(type);
                    }
                }
            }
        });
    }

    public interface WeatherListener {
        void onWeatherShown(WeatherType type);

        void onWeatherHidden(WeatherType type);
    }

    /**
     * WEATHER is the only constant, so type is either WEATHER or null.
     */
    public enum WeatherType {
        WEATHER
    }
}
