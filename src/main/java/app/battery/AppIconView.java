/*
 * Draws one launcher item inside a square of style.size pixels. A plain item shows one app icon in
 * the centre; a FOLDER item shows up to four child icons placed around the centre. Either kind can
 * add a label below and a red count badge at the top right. initLayout works out all the geometry
 * from ItemOptions and loads icons from AppCache or through ViewUtils; the constructor and
 * bindItem both call it, and setItems reloads folder icons into the same four slots. onDraw reads
 * this shared state, including the angle field, which it sets before each drawIcon call.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import geometry.PolarMathX;
import geometry.PolarMathY;

import app.listener.BaseWidget;

import common.AppCache;
import common.ItemOptions;
import common.ViewUtils;

import apps.AppInfo;

import drawing.ArcPathHelper;

import java.util.List;

public class AppIconView extends BaseWidget {

   public int iconSize;
   public int innerSize;
   public int badgeSize;

   public int centerX;
   public int centerY;

   public int originX;
   public int originY;

   public float pathY;
   public int badgeCount = 0;

   public Path path;
   public Drawable icon;
   /**
    * The fields icon through icon4 hold folder slots 0 to 3; for a non-folder item, icon is the
    * single centred icon.
    */
   public Drawable icon2;
   public Drawable icon3;
   public Drawable icon4;
   /**
    * onDraw sets this just before each drawIcon call, because drawIcon reads the field instead of
    * taking the angle as a parameter.
    */
   public double angle = 0;
   public Paint paint;
   public Context context;
   public ItemOptions style;
   public TextPaint textPaint;
   public String text;
   public AppInfo item;

   public int subIconRadius;
   public int subIconSize;

   public List<AppInfo> apps;

   public AppIconView(Context context, AppInfo item, ItemOptions style) {

      super(context);
      this.context = context;
      this.style = style;
      this.item = item;
      paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      path = new Path();
      initLayout(item, style);
   }

   @Override
   public void setIcon(Drawable icon) {

      this.icon = icon;
      invalidate();
   }

   @Override
   public void bindItem(ItemOptions style, AppInfo item) {

      this.style = style;
      this.item = item;
      // Pushes the item's fields onto the view first, then initLayout recomputes geometry and
      // reloads icons for the new item and style.
      ViewUtils.applyItem(this, item.component, item.activityName, item.packageName, item.title, item.type, item.position, item.children, style);
      this.initLayout(item, style);
      invalidate();
   }

   @Override
   public void setTitle(String title) {

      text = title;
      invalidate();
   }

   @Override
   public void setItems(List<AppInfo> apps) {

      // A null list is ignored, so the current children and icons are kept.
      if (apps != null) {

         this.apps = apps;
         loadFolderIcons(context);
         invalidate();
      }
   }

   @Override
   public boolean isSelectionMode() {

      // Reports whether every icon this item needs is loaded. A folder needs one icon per child,
      // up to four, and a missing or empty child list counts as not ready; any other item needs
      // only icon.
      if (item != null && item.type.equals("FOLDER")) {
         if (apps == null) {
            return false;
         }

         if (apps.size() >= 4 && (icon == null || icon2 == null || icon3 == null || icon4 == null)) {
            return false;
         } else if (apps.size() == 3 && (icon == null || icon2 == null || icon3 == null)) {
            return false;
         } else if (apps.size() == 2 && (icon == null || icon2 == null)) {
            return false;
         } else if (apps.size() == 1 && icon == null) {
            return false;
         } else {
            return !apps.isEmpty();
         }
      } else {

         if (icon == null) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public void setBadgeCount(int badgeCount) {

      this.badgeCount = badgeCount;
      invalidate();
   }

   public final Drawable loadIcon(Context context, AppInfo in) {

      // Uses the cached drawable for the item's key when there is one, otherwise asks ViewUtils
      // for the package and activity icon; this method does not store the result in the cache.
      if (AppCache.iconCache != null && AppCache.iconCache.get(in.getKey()) != null) {

         return AppCache.iconCache.get(in.getKey());
      } else {

         return ViewUtils.getAppIcon(context, in.packageName, in.activityName, null, null);
      }
   }

   @Override
   public int getIconBadgeCount() {

      return badgeCount;
   }

   public final void initLayout(AppInfo item, ItemOptions style) {

      centerX = style.size / 2;
      centerY = centerX;

      // Integer arithmetic runs left to right. With size 100 and badgePercent 100, 100*100/100 =
      // 100, then 100*15/100 gives a 15 px badge, an 85 px inner square and an origin 8 px in from
      // each edge.
      badgeSize = style.size * style.badgePercent / 100 * 15 / 100;

      innerSize = style.size - badgeSize;

      originX = centerX - (innerSize / 2);
      originY = centerY - (innerSize / 2);

      iconSize = innerSize / 10;

      // The single-app icon is sized from iconPercent of the full item size, for example 100 * 60
      // / 100 = 60 px.
      iconSize = style.size * style.iconPercent / 100;

      pathY = style.size * 1.25f; // label line sits a quarter of the item size below the item

      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPaint.setTextSize(ViewUtils.scaledTextSize(context, 12, style.labelScale));
      textPaint.setColor(Color.WHITE);
      textPaint.setStrokeWidth(5f);
      textPaint.setTextAlign(Paint.Align.CENTER);

      if (item != null && item.type.equals("FOLDER")) {

         // Folder children come from the item itself; setItems can replace them later.
         this.apps = item.children;

         int folderGridReduction = innerSize * style.folderPercent / 100;

         // With innerSize 85 and folderPercent 100, children sit 25 px from the centre and are
         // 32 px square, also for children given later through setItems.
         subIconRadius = folderGridReduction * 30 / 100;
         subIconSize = folderGridReduction * 38 / 100;

         if (this.apps != null) {

            loadFolderIcons(context);
         }
      } else if (item != null) {

         // A null item leaves all icon slots as they were.
         icon = loadIcon(context, item);
      }
   }

   public final void drawIcon(Canvas canvas, Drawable drawable) {

      if (drawable != null) {

         // The position comes from the shared angle, with the same radius on both axes around the
         // item centre; the drawable gets a subIconSize square centred on that point.
         int drawX = (int) PolarMathX.compute(angle, subIconRadius, subIconRadius, centerX, centerX);
         int drawY = (int) PolarMathY.compute(angle, subIconRadius, subIconRadius, centerY, centerY);

         drawable.setBounds(drawX - (subIconSize / 2), drawY - (subIconSize / 2), drawX + (subIconSize / 2), drawY + (subIconSize / 2));

         drawable.draw(canvas);
      }
   }

   public final void loadFolderIcons(Context context) {

      // Slots follow list index, not a count of loaded children. A child without a component
      // leaves its slot unchanged, and indexes from 4 on are never loaded.
      for (int i = 0; i < apps.size(); i++) {
         if (apps.get(i).component == null) {
            continue;
         }

         if (i == 4) {
            break;
         }

         if (i == 0) {
            icon = loadIcon(context, apps.get(i));
         } else if (i == 1) {
            icon2 = loadIcon(context, apps.get(i));
         } else if (i == 2) {
            icon3 = loadIcon(context, apps.get(i));
         } else if (i == 3) {
            icon4 = loadIcon(context, apps.get(i));
         }
      }
   }

   @Override
   public void onDraw(Canvas canvas) {

      super.onDraw(canvas);

      if (item != null && item.type.equals("FOLDER")) {

         if (apps != null) {

            // Applies the same skipping and four-slot cap as loadFolderIcons, so slot i always
            // pairs with the icon loaded for child i, each at its own fixed angle.
            for (int i = 0; i < apps.size(); i++) {
               if (apps.get(i).component == null) {
                  continue;
               }

               if (i == 4) {
                  break;
               }

               if (i == 0) {
                  angle = Math.PI * 5 / 4;
                  drawIcon(canvas, icon);
               } else if (i == 1) {
                  angle = Math.PI * 3 / 4;
                  drawIcon(canvas, icon2);
               } else if (i == 2) {
                  angle = -Math.PI / 4;
                  drawIcon(canvas, icon3);
               } else if (i == 3) {
                  angle = Math.PI * 1 / 4;
                  drawIcon(canvas, icon4);
               }
            }
         }
      } else {

         if (icon != null) {

            icon.setBounds(centerX - (iconSize / 2), centerY - (iconSize / 2), centerX + (iconSize / 2), centerY
                    + (iconSize / 2));
            icon.draw(canvas);
         }
      }

      if (style.showLabel && text != null) {

         path.reset();
         // The label follows a horizontal path across the item width at pathY and is cut with an
         // ellipsis to fit style.size pixels.
         path.moveTo(0, pathY);
         path.lineTo(style.size, pathY);
         // The badge below shrinks the shared paint, so the label size is set again on each draw.
         textPaint.setTextSize(ViewUtils.scaledTextSize(context, 12, style.labelScale));
         // The shortened string replaces text, so later draws start from the ellipsized title
         // until setTitle is called again.
         text = (String) TextUtils.ellipsize(text, textPaint, style.size, TextUtils.TruncateAt.END);
         canvas.drawTextOnPath(text, path, 0, 0, textPaint);
      }

      if (badgeCount != 0) {

         paint.setColor(Color.RED);
         paint.setStyle(Paint.Style.FILL);
         // With the 100 px example, the badge circle is centred at (86, 15) with radius 15.
         canvas.drawCircle(originX + innerSize - badgeSize / 2, originY + badgeSize / 2, badgeSize, paint);

         textPaint.setTextSize(ViewUtils.scaledTextSize(context, 9, 0));
         path.reset();
         // The digit path starts 1.5 badge widths left of the inner square's right edge and 0.85
         // badge sizes below its top, then ArcPathHelper extends it.
         path.moveTo(originX + innerSize - badgeSize * 1.5f, originY + badgeSize * 0.85f);
         ArcPathHelper.lineTo(badgeSize, 0.85f, originY, path, originX + innerSize + badgeSize);
         String count = (String) TextUtils.ellipsize(String.valueOf(badgeCount), textPaint, style.size, TextUtils.TruncateAt.END);
         // The count is cut to the item width and drawn 5 px back along the path.
         canvas.drawTextOnPath(count, path, -5, 0, textPaint);
      }
   }
}
