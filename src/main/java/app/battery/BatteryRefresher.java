/*
 * Runnable that refreshes a BatteryView once. It chooses the charging or discharging status text
 * and icon, copies in the battery level and requests a redraw, all by writing the view's fields
 * directly.
 */
package app.battery;

import com.lw.eyecatching2.launcher.R;

import common.ViewUtils;

public class BatteryRefresher implements Runnable {

   public final BatteryView battery;

   public BatteryRefresher(BatteryView battery) {

      this.battery = battery;
   }

   @Override
   public void run() {

      if (ViewUtils.isCharging(battery.context)) {
         battery.statusText = battery.chargingText;
         battery.icon = battery.context.getResources().getDrawable(R.drawable.battery_charge_90degree_rotated);

      } else {
         battery.statusText = battery.dischargingText;
         battery.icon = battery.context.getResources().getDrawable(R.drawable.battery_discharge_90degree_rotated);
      }

      // The level is truncated to a whole number for the percentage text.
      battery.batteryLevel = (int) ViewUtils.getBatteryLevel(battery.context);
      battery.invalidate();
   }
}
