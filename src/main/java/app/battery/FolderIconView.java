/*
 * Draws one launcher tile for a single app or a folder: a polygon filled blue and then in a tint
 * colour, with a white outline; the app icon centred, or up to four child icons around the centre;
 * an optional label below; and a red count badge. setup derives all geometry from settings.size
 * and its percentages and loads icons, from AppCache.iconCache when present or else from
 * ViewUtils.getAppIcon. The constructor and bindItem run setup, setItems runs loadFolderIcons, and
 * the setters invalidate so onDraw repaints with the new state. onDraw and drawIcon share the
 * angle field, which onDraw sets before each child icon.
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

import app.listener.BaseWidget;

import geometry.PolarMathX;
import geometry.PolarMathY;

import common.AppCache;
import common.ItemOptions;
import common.ViewUtils;

import apps.AppInfo;

import graphics.PaintUtils;

import drawing.ArcPathHelper;

import java.util.List;

public class FolderIconView extends BaseWidget {
    public AppInfo item;
    /**
     * Slots for loaded icons. firstIcon holds the single app icon or the first child, and setIcon
     * replaces it.
     */
    public Drawable firstIcon, secondIcon, thirdIcon, fourthIcon;
    public int folderIconSize, orbitRadius;
    public int left, top, width, height, centerX, centerY, cornerRadius, strokeWidth, iconSize;
    public int badgeRadius;
    public float textY;
    /**
     * Zero hides the badge; any other value, negative included, draws it.
     */
    public int badgeCount = 0;
    public String labelText;
    public TextPaint badgeTextPaint;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public ItemOptions settings;
    public Context context;
    public List<AppInfo> folderItems;
    /**
     * Written by onDraw before each drawIcon call and read there; after a draw it keeps the last
     * angle used.
     */
    public double angle = 0;

    public FolderIconView(Context context, AppInfo item, ItemOptions settings) {
        super(context);
        // context is stored before setup because setup and loadIcon read the field.
        this.context = context;
        this.settings = settings;
        this.item = item;
        setup(item, settings);
    }

    @Override
    public void setIcon(Drawable icon) {
        firstIcon = icon;
        invalidate();
    }

    @Override
    public void bindItem(ItemOptions settings, AppInfo item) {
        this.settings = settings;
        this.item = item;
        // applyItem runs first, then setup recomputes geometry and reloads icons for the new item.
        ViewUtils.applyItem(this, item.component, item.activityName, item.packageName, item.title, item.type, item.position, item.children, settings);
        setup(item, settings);
        invalidate();
    }

    @Override
    public void setItems(List<AppInfo> folderItems) {
        // A null list is ignored and keeps the current items and icons. Orbit radius and icon size
        // come from the last setup, which sets them only for folder items.
        if (folderItems != null) {
            this.folderItems = folderItems;
            loadFolderIcons(context);
            invalidate();
        }
    }

    @Override
    public boolean isSelectionMode() {
        // item.type must be non-null. A folder passes only when every child slot up to four has an
        // icon; a folder with an empty or null list gives false.
        if (item != null && item.type.equals("FOLDER")) {
            if (folderItems != null) {
                if (folderItems.size() >= 4) {
                    return firstIcon != null && secondIcon != null && thirdIcon != null && fourthIcon != null;
                } else if (folderItems.size() == 3) {
                    return firstIcon != null && secondIcon != null && thirdIcon != null;
                } else if (folderItems.size() == 2) {
                    return firstIcon != null && secondIcon != null;
                } else if (folderItems.size() == 1) {
                    return firstIcon != null;
                }
            }
            return false;
        } else {
            return firstIcon != null;
        }
    }

    @Override
    public void setBadgeCount(int count) {
        badgeCount = count;
        invalidate();
    }

    public final Drawable loadIcon(Context context, AppInfo info) {
        // The cache is looked up by info.getKey(). A missing cache or a miss falls back to
        // ViewUtils.getAppIcon.
        if (AppCache.iconCache != null && AppCache.iconCache.get(info.getKey()) != null) {
            return AppCache.iconCache.get(info.getKey());
        } else
            return ViewUtils.getAppIcon(context, info.packageName, info.activityName, null, null);
    }

    @Override
    public int getIconBadgeCount() {
        return badgeCount;
    }

    public final void setup(AppInfo info, ItemOptions settings) {
        centerX = settings.size / 2;
        centerY = settings.size / 2;
        // Integer steps in this order: size 200 with badgePercent 100 gives 200*100/100 = 200,
        // then *15/100 = 30. Width and height are then 170, left and top 15, cornerRadius 17 and
        // strokeWidth 4 (4.25 truncated).
        badgeRadius = settings.size * settings.badgePercent/100*15/100;
        width = settings.size - badgeRadius;
        height = settings.size - badgeRadius;
        left = centerX - width / 2;
        top = centerY - height / 2;
        cornerRadius = width / 10;
        strokeWidth  = width / 40;
        iconSize = settings.size * settings.iconPercent / 100;
        // The label line sits at 1.25 times the tile size, y 250 for size 200.
        textY = settings.size * 1.25f;
        // A new paint is built on each setup; onDraw switches its text size between the label and
        // the badge.
        badgeTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        badgeTextPaint.setTextSize(ViewUtils.scaledTextSize(context, 12, settings.labelScale));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setStrokeWidth(5);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        // info.type must be non-null. A null info loads no icon and leaves folder sizes at their
        // previous values.
        if (info != null && !info.type.equals("FOLDER")) {
            firstIcon = loadIcon(context, info);
        } else if (info != null && info.type.equals("FOLDER")) {
            folderItems = info.children;
            // Folder sizes scale from the panel width, not from cellSize. For width 170 and
            // folderScale 100: orbitRadius 51 and folderIconSize 64, since 64.6 is truncated. They
            // are set also for items given later through setItems.
            int adjustedScale = width * settings.folderPercent / 100;
            orbitRadius = adjustedScale * 30 / 100;
            folderIconSize = adjustedScale * 38/100;
            if (folderItems != null) {
                loadFolderIcons(context);
            }
        }
    }

    public final void drawIcon(Canvas canvas, Drawable icon) {
        if (icon != null) {
            // The icon centre comes from PolarMathX and PolarMathY, using the current angle field
            // and orbitRadius around (centerX, centerY).
            int iconX = (int) PolarMathX.compute(angle, orbitRadius, orbitRadius, centerX, centerX);
            int iconY = (int) PolarMathY.compute(angle, orbitRadius, orbitRadius, centerY, centerY);
            // Halves use integer division, so folderIconSize 64 gives a 64 px square and 65 also
            // gives 64.
            icon.setBounds(iconX - folderIconSize / 2, iconY - folderIconSize / 2, iconX + folderIconSize / 2, iconY + folderIconSize / 2);
            icon.draw(canvas);
        }
    }

    /**
     * folderItems must be non-null. Entries with a null component are skipped and leave that slot's
     * icon as it was. Index 4 and beyond are ignored.
     */
    public final void loadFolderIcons(Context context) {
        for (int i = 0; i < folderItems.size(); i++) {
            if (folderItems.get(i).component != null) {
                if (i == 4)
                    break;
                if (i == 0) {
                    firstIcon = loadIcon(context, folderItems.get(i));
                } else if (i == 1) {
                    secondIcon = loadIcon(context, folderItems.get(i));
                } else if (i == 2) {
                    thirdIcon = loadIcon(context, folderItems.get(i));
                } else if (i == 3) {
                    fourthIcon = loadIcon(context, folderItems.get(i));
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        path.reset();
        // Three corners are cut and the top-left stays square. For the size-200 example the points
        // are (15, 15), (168, 15), (185, 32), (185, 168), (168, 185), (32, 185) and (15, 168),
        // then back to (15, 15).
        path.moveTo(left, top);
        path.lineTo(left + width - cornerRadius, top);
        path.lineTo(left + width, top + cornerRadius);
        path.lineTo(left + width, top + height - cornerRadius);
        path.lineTo(left + width - cornerRadius, top + height);
        path.lineTo(left + cornerRadius, top + height);
        path.lineTo(left, top + height - cornerRadius);
        path.close();
        canvas.drawPath(path, paint);
        // The same path is filled twice, blue first and then the "#30" colour from
        // settings.iconColor on top.
        PaintUtils.applyColor(new StringBuilder("#30"), settings.iconColor, paint);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(path, paint);
        // A radius-1 dot in the outline paint just inside the square corner, at (32, 32) in the
        // example.
        canvas.drawCircle(left + cornerRadius, top + cornerRadius, 1f, paint);

        if(item != null && item.type.equals("FOLDER")) {
            if(folderItems != null) {
                // Up to four folder icons, placed on the diagonals around the centre
                for (int i = 0; i < folderItems.size(); i++) {
                    if (folderItems.get(i).component != null) {
                        if (i == 4)
                            break;
                        if (i == 0) {
                            // Radians, set just before each drawIcon call because drawIcon reads
                            // the field rather than a parameter.
                            angle = 5 * Math.PI / 4;
                            drawIcon(canvas, firstIcon);
                        }
                        else if (i == 1) {
                            angle = (3 * Math.PI / 4);
                            drawIcon(canvas, secondIcon);
                        }
                        else if (i == 2) {
                            angle = -(Math.PI / 4);
                            drawIcon(canvas, thirdIcon);
                        }
                        else if (i == 3) {
                            angle = Math.PI / 4;
                            drawIcon(canvas, fourthIcon);
                        }
                    }
                }
            }
        } else if (firstIcon != null){
            // A non-folder or null item with a loaded icon is drawn centred at iconSize;
            // iconPercent 50 on size 200 gives the square (50, 50) to (150, 150).
            firstIcon.setBounds(centerX - iconSize / 2, centerY - iconSize / 2, centerX + iconSize / 2, centerY + iconSize / 2);
            firstIcon.draw(canvas);
        }

        if (settings.showLabel && labelText != null) {
            path.reset();
            // A horizontal path across the tile width; with the centre alignment set in setup, the
            // label is centred along it.
            path.moveTo(0, textY);
            path.lineTo(settings.size, textY);
            // The badge below shrinks the shared paint, so the label size is set again on each draw.
            badgeTextPaint.setTextSize(ViewUtils.scaledTextSize(context, 12, settings.labelScale));
            // labelText is overwritten with its shortened form, so later draws ellipsize the
            // already cut text; setTitle restores the full title.
            labelText = ((String) TextUtils.ellipsize(labelText, badgeTextPaint, settings.size, TextUtils.TruncateAt.END));
            canvas.drawTextOnPath(labelText, path, 0, 0, badgeTextPaint);
        }

        if (badgeCount != 0) {
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.FILL);
            // In the example, badgeRadius 30 gives centre (170, 30) and radius 30, so the circle
            // reaches x 200 and y 0, the tile's edge.
            canvas.drawCircle(left + width - badgeRadius / 2, top + badgeRadius / 2, badgeRadius, paint);
            // Text scale 0 is passed here, so the badge text does not follow settings.labelScale.
            badgeTextPaint.setTextSize(ViewUtils.scaledTextSize(context, 9, 0));
            path.reset();
            // The text runs along a line from (140, 40.5) in the example to the point
            // ArcPathHelper.lineTo adds; hOffset -5 moves it 5 px back along the path.
            path.moveTo(left + width - badgeRadius * 1.5f, top + badgeRadius* .85f);
            ArcPathHelper.lineTo(badgeRadius, .85f, top, path, left + width + badgeRadius);
            String count = ((String) TextUtils.ellipsize(String.valueOf(badgeCount), badgeTextPaint, settings.size, TextUtils.TruncateAt.END));
            canvas.drawTextOnPath(count, path, -5, 0, badgeTextPaint);
        }
    }

    @Override
    public void setTitle(String title) {
        labelText = title;
        invalidate();
    }
}
