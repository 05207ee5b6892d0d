/*
 * Static helpers for several separate jobs sit beside a small abstract base for channel method
 * calls. One group checks and normalizes a map into a five-column table, draws it onto numbered
 * PDF pages and returns the bytes. Another writes those bytes into a cache directory after pruning
 * stale files. Other groups turn normalized points into camera metering rectangles, read
 * size-prefixed fields from a Parcel, build index and argument messages, manage coroutine job
 * contexts, copy nested bundle state and register message-channel handlers. The only shared state
 * is `lock`, used by the error-text helpers, and `columnWidths`, used by every table-drawing step.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Range;
import android.util.Rational;
import android.util.Size;

import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Subclasses supply argument lookup, the method name and a result sink. `success` and `error`
 * forward to that sink, and the static helpers share only `lock` and `columnWidths` with this
 * part.
 */
public abstract class CommonHelpers implements ChannelResult {
  /**
   * Widths of the five statement columns in page units. They sum to 525, so a table starting at
   * x=35 ends at x=560, the same right edge used for the header band, the separator lines and the
   * 525-wide title and footer text. Headers and rows are indexed straight into this array, which
   * is why both must have exactly five entries.
   */
  public static final float[] columnWidths;
  /**
   * Monitor taken by `describeError` and `logWarning`. `logWarning` holds it while calling
   * `describeError`, which takes it again; Java monitors are reentrant, so this nesting does not
   * block.
   */
  public static final Object lock;
  public static Method bridgeMethod;
  public static Class bridgeClass;

  static {
    lock = new Object();
    columnWidths = new float[] { 100f, 145f, 92f, 92f, 96f };
  }

  public CommonHelpers(int type) {
    this.type = type;
  }

  /**
   * Meant to run after all fields of an object are read, with the end offset returned by
   * `readObjectHeader`. Any difference between the parcel position and that end, short or long,
   * raises `ParcelReadException`.
   */
  public static void checkOverread(Parcel p, int end) {
    if(p.dataPosition() != end) {
      StringBuilder sb = new StringBuilder();
      sb.append("Overread allowed size end=");
      sb.append(end);
      throw new ParcelReadException(sb.toString(), p);
    }
  }

  /**
   * The first request's target name always comes first; the second adds its name only when that
   * request is non-null. The scope config comes from the first request's engine, which must be a
   * `RequestEngine` or the cast fails.
   */
  public static final RequestGroup createPairRequest(ExecutionRequest first, ExecutionRequest second) {
    String secondary = null;
    if(second != null) {
      secondary = second.target.getName();
    }
    ScopeConfig config = ((RequestEngine)first.engine).scopeConfig;
    String primary = first.target.getName();
    return CommonHelpers.buildRequest(primary, secondary, config);
  }

  /**
   * Linear scan of `StateEntry.entries` returning the first entry whose id matches, or null when
   * none does. With duplicate ids, the earliest in iteration order wins.
   */
  public static StateEntry findById(int id) {
    Object found;
    Iterator it = StateEntry.entries.iterator();
    while(true) {
      if(!it.hasNext()) {
        found = null;
        break;
      }
      Object element = it.next();
      if(((StateEntry)element).id == id) {
        found = element;
        break;
      }
    }

    return (StateEntry)found;
  }

  /**
   * A `ContextualJob` is wrapped only once: the result is cached in its parent field, and later
   * calls return that cached object. With a dispatcher in the job's context the cache holds an
   * `InterceptedContinuation`; without one it holds the job itself. Any other continuation is
   * returned as given.
   */
  public static Continuation attachDispatcher(Continuation continuation) {
    ContextualJob impl = (continuation instanceof ContextualJob ? ((ContextualJob)continuation) : null);
    if(impl != null) {
      if(impl.parent == null) {
        Dispatcher dispatcher = (Dispatcher)impl.getContext().get(ContextKeys.DISPATCHER_KEY);
        Continuation intercepted;
        if(dispatcher != null) {
          intercepted = new InterceptedContinuation(dispatcher, impl);
        }
        else {
          intercepted = impl;
        }

        impl.parent = intercepted;
        return intercepted;
      }

      return impl.parent;
    }

    return continuation;
  }

  /**
   * A scope whose context has no job counts as active; only a present but inactive job yields
   * false.
   */
  public static final boolean isJobActive(TaskScope coroutineScope) {
    JobHandle job = (JobHandle)coroutineScope.getCoroutineContext().get(ContextKeys.JOB_KEY);
    return job != null ? job.isActive() : true;
  }

  /**
   * Fields are read leniently: a non-string title becomes "Attendance", and a non-string subtitle,
   * month or footer becomes empty text. A bad month or table shape is reported through
   * `ErrorLog.record`, followed by a null return. Exceptions while drawing or writing escape
   * unchecked through `rethrowUnchecked`.
   */
  public static byte[] buildStatementPdf(Map data) {
    try {
      String title;
      String subtitle;
      String month;
      String footer;
      List headerStrings;
      List rows;
      boolean mismatch = false;
      Object titleValue = data.get("title");
      if(titleValue instanceof String) {
        title = (String)titleValue;
      }
      else {
        title = null;
      }

      if(title == null) {
        title = "Attendance";
      }

      Object subtitleValue = data.get("subtitle");
      if(subtitleValue instanceof String) {
        subtitle = (String)subtitleValue;
      }
      else {
        subtitle = null;
      }

      if(subtitle == null) {
        subtitle = "";
      }

      Object monthValue = data.get("month");
      if(monthValue instanceof String) {
        month = (String)monthValue;
      }
      else {
        month = null;
      }

      if(month == null) {
        month = "";
      }

      // The month must be four digits, a dash and two digits. A missing or non-string month has
      // already become empty text, so it fails here.
      Pattern monthPattern = Pattern.compile("\\d{4}-\\d{2}");
      if(!monthPattern.matcher(month).matches()) {
        ErrorLog.record("Invalid statement month.");
        return null;
      }

      Object headersValue = data.get("headers");
      List headerList;
      if(headersValue instanceof List) {
        headerList = (List)headersValue;
      }
      else {
        headerList = null;
      }

      // Each header goes through `String.valueOf`, so a null entry becomes the text "null" and a
      // number becomes its decimal text.
      if(headerList != null) {
        headerStrings = new ArrayList(CollectionsUtils.collectionSizeOrDefault(headerList, 10));
        Iterator headerIt = headerList.iterator();
        while(headerIt.hasNext()) {
          Object header = headerIt.next();
          headerStrings.add(String.valueOf(header));
        }
      }
      else {
        headerStrings = null;
      }

      if(headerStrings == null) {
        headerStrings = EmptyItems.INSTANCE;
      }

      Object rowsValue = data.get("rows");
      List rowValues;
      if(rowsValue instanceof List) {
        rowValues = (List)rowsValue;
      }
      else {
        rowValues = null;
      }

      // Rows are normalized to lists of strings. A row that is not a list becomes an empty list,
      // which then fails the five-cell check below instead of being skipped.
      if(rowValues != null) {
        rows = new ArrayList(CollectionsUtils.collectionSizeOrDefault(rowValues, 10));
        Iterator rowValueIt = rowValues.iterator();
        while(rowValueIt.hasNext()) {
          Object rowValue = rowValueIt.next();
          List cellValues = (rowValue instanceof List ? (List)rowValue : null);
          List cells = null;
          if(cellValues != null) {
            cells = new ArrayList(CollectionsUtils.collectionSizeOrDefault(cellValues, 10));
            Iterator cellIt = cellValues.iterator();
            while(cellIt.hasNext()) {
              Object cell = cellIt.next();
              cells.add(String.valueOf(cell));
            }
          }

          if(cells == null) {
            cells = EmptyItems.INSTANCE;
          }

          rows.add(cells);
        }
      }
      else {
        rows = null;
      }

      if(rows == null) {
        rows = EmptyItems.INSTANCE;
      }

      // Exactly five headers are required, one per `columnWidths` entry, and at most 31 rows. Zero
      // rows are accepted and give a single page holding only the heading and the header band.
      if(headerStrings.size() != 5 || rows.size() > 31) {
        ErrorLog.record("Invalid statement rows.");
        return null;
      }

      // One row with other than five cells rejects the whole statement. Together with the header
      // check, this keeps the `maxOfList` calls below working on non-empty lists.
      Iterator rowIt = rows.iterator();
      while(rowIt.hasNext()) {
        if(((List)rowIt.next()).size() != 5) {
          mismatch = true;
          break;
        }
      }

      if(mismatch) {
        ErrorLog.record("Invalid statement rows.");
        return null;
      }

      Object footerElement = data.get("footer");
      if(footerElement instanceof String) {
        footer = (String)footerElement;
      }
      else {
        footer = null;
      }

      if(footer == null) {
        footer = "";
      }

      // Page, page number and y cursor live in small mutable holders shared with `startNewPage`. A
      // page break inside the row loop therefore switches the page being drawn on and resets the
      // cursor for the row that follows.
      PdfDocument pdfDocument = new PdfDocument();
      // Flag 1 is `Paint.ANTI_ALIAS_FLAG`. `buildTextLayout` copies this paint on every call, so
      // its size and typeface changes never reach this base paint.
      TextPaint paint = new TextPaint(1);
      paint.setTextSize(10f);
      paint.setColor(Color.rgb(33, 44, 41));
      PageCounter counter = new PageCounter();
      Frame frame = new Frame();
      CursorY cursor = new CursorY();
      try {
        // The first page has to exist before any row is drawn, because the drawing helpers read
        // `frame.page` and need it to be an open page.
        CommonHelpers.startNewPage(frame, pdfDocument, counter, cursor, title, subtitle, month, headerStrings, paint);
        for(Object rowElement : rows) {
          List row = (List)rowElement;
          ArrayList cellHeights = new ArrayList(CollectionsUtils.collectionSizeOrDefault(row, 10));
          int cellIndex = 0;
          for(Object cell : row) {
            int nextIndex = cellIndex + 1;
            // The index can only be negative after int overflow, which is treated as an error.
            if(cellIndex < 0) {
              ListUtils.throwIndexOverflow();
              throw null;
            }

            // Each cell is measured at 10pt, wrapped in its column width minus 12, leaving 6 units
            // of padding on both sides. For the 145-wide column the text wraps at 133.
            cellHeights.add(Integer.valueOf(CommonHelpers.buildTextLayout(paint, (String)cell, (int)columnWidths[cellIndex] - 12, 10f, false).getHeight()));
            cellIndex = nextIndex;
          }

          // The row height is the tallest wrapped cell plus 16; cells measuring 12, 24 and 12 give
          // a 40-unit row. When the row would pass y=755, a new page with a fresh header band
          // starts first, so a row is never split across pages.
          int rowHeightWithPadding = ((Number)ComparableUtils.maxOfList(cellHeights)).intValue() + 16;
          float rowHeight = rowHeightWithPadding;
          if(cursor.y + rowHeight > 755f) {
            CommonHelpers.startNewPage(frame, pdfDocument, counter, cursor, title, subtitle, month, headerStrings, paint);
          }

          int cellCount = row.size();
          float cellX = 35f;
          for(int column = 0; column < cellCount; column++) {
            // Flags 192 include bit 0x40, so cell text is drawn at 10pt and the 0f passed as the
            // size is ignored. Each cell starts 6 units inside its column.
            CommonHelpers.drawText(frame, paint, (String)row.get(column), cellX + 6f, cursor.y, (int)columnWidths[column] - 12, 0f, 192);
            cellX += columnWidths[column];
          }

          // The separator sits 6 units above the advanced cursor, inside the 16 units of padding
          // of the row just drawn.
          cursor.y += rowHeight;
          Canvas rowCanvas = ((PdfDocument.Page)frame.page).getCanvas();
          float yPos = cursor.y - 6f;
          Paint paint2 = new Paint();
          paint2.setColor(-3355444);
          paint2.setStrokeWidth(0.5f);
          rowCanvas.drawLine(35f, yPos, 560f, yPos, paint2);
        }

        // The footer is measured at 9pt across 525 units and gets a fresh page when it would pass
        // y=790. It is drawn 10 units below the cursor; flags 128 leave bit 0x40 clear, so the 9f
        // size is used.
        if(footer.length() > 0) {
          int footerHeight = CommonHelpers.buildTextLayout(paint, footer, 525, 9f, false).getHeight();
          if(cursor.y + footerHeight > 790f) {
            CommonHelpers.startNewPage(frame, pdfDocument, counter, cursor, title, subtitle, month, headerStrings, paint);
          }

          CommonHelpers.drawText(frame, paint, footer, 35f, cursor.y + 10f, 525, 9f, 128);
        }

        // The last page is finished and `frame.page` cleared before writing, so the finally block
        // cannot finish the same page a second time.
        PdfDocument.Page page3 = (PdfDocument.Page)frame.page;
        if(page3 != null) {
          pdfDocument.finishPage(page3);
        }

        frame.page = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] bytes;
        // The bytes are taken before close. On a write failure the stream is closed with that
        // failure kept as the primary exception before it is rethrown.
        try {
          pdfDocument.writeTo(output);
          bytes = output.toByteArray();
        }
        catch(Throwable ex) {
          CloseableUtils.closeSuppressed(output, ex);
          throw ex;
        }

        output.close();
        return bytes;
      }
      finally {
        // On a failure path a still-open page is finished with its errors ignored. The document is
        // closed on every path, whether or not bytes were produced.
        PdfDocument.Page openPage = (PdfDocument.Page)frame.page;
        if(openPage != null) {
          try {
            pdfDocument.finishPage(openPage);
          }
          catch(Throwable ignore) {
          }
        }

        pdfDocument.close();
      }
    }
    catch(Throwable ex) {
      // Checked exceptions such as `IOException` escape here unchanged even though the method
      // declares none, so callers see the original throwable type.
      throw CommonHelpers.<RuntimeException>rethrowUnchecked(ex);
    }
  }

  /**
   * Draws the text with its top-left corner at x,y by translating the page canvas between save and
   * restore, so later drawing keeps the page origin. It returns the layout height, which callers
   * add to their y cursor, and it needs `frame.page` to be an open page.
   */
  public static final int drawTextBlock(Frame frame, TextPaint paint, String text, float x, float y, int maxWidth, float cellSize, boolean isBold) {
    StaticLayout layout = CommonHelpers.buildTextLayout(paint, text, maxWidth, cellSize, isBold);
    PdfDocument.Page page = (PdfDocument.Page)frame.page;
    page.getCanvas().save();
    page.getCanvas().translate(x, y);
    layout.draw(page.getCanvas());
    page.getCanvas().restore();
    return layout.getHeight();
  }

  /**
   * Flags 192 draw at 10pt whatever `textSize` is, while flags 128 use `textSize`, as with the
   * 11pt subtitle and month. Text drawn through here is never bold.
   */
  public static int drawText(Frame frame, TextPaint paint, String text, float x, float y, int maxWidth, float textSize, int flags) {
    // Bit 0x40 of flags selects the default 10pt size instead of textSize.
    float size = 10f;
    if((flags & 64) == 0) {
      size = textSize;
    }
    return CommonHelpers.drawTextBlock(frame, paint, text, x, y, maxWidth, size, false);
  }

  /**
   * Works on a copy of `basePaint` with the given size and either the default or the bold
   * typeface. The text goes through `StringUtils.truncate` with limit 2000 for both the source and
   * its end index, so the two always agree. It is wrapped at `maxWidth`, left-aligned and built
   * without extra font padding, so `getHeight` covers just the wrapped lines.
   */
  public static final StaticLayout buildTextLayout(TextPaint basePaint, String text, int maxWidth, float cellSize, boolean isBold) {
    TextPaint paint = new TextPaint(basePaint);
    paint.setTextSize(cellSize);
    paint.setTypeface((isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT));
    StaticLayout layout = StaticLayout.Builder.obtain(StringUtils.truncate(text, 2000), 0, StringUtils.truncate(text, 2000).length(), paint, maxWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(false).build();
    return layout;
  }

  /**
   * Finishes the current page if there is one, then opens a 595 by 842 page numbered from 1 via
   * the counter. It draws the bold 16pt title plus 8, the 11pt subtitle plus 5 only when
   * non-empty, and the 11pt month plus 14. The header band comes last, leaving `cursor.y` below
   * the band.
   */
  public static final void startNewPage(Frame frame, PdfDocument doc, PageCounter counter, CursorY cursor, String title, String subtitle, String month, List headers, TextPaint paint) {
    List totalRows = headers;
    PdfDocument.Page currentPage = (PdfDocument.Page)frame.page;
    if(currentPage != null) {
      doc.finishPage(currentPage);
    }

    counter.number = counter.number + 1;
    frame.page = doc.startPage(new PdfDocument.PageInfo.Builder(595, 842, counter.number).create());
    cursor.y = 35f;
    cursor.y += CommonHelpers.drawTextBlock(frame, paint, title, 35f, cursor.y, 525, 16f, true) + 8f;
    if(subtitle.length() > 0) {
      cursor.y += CommonHelpers.drawText(frame, paint, subtitle, 35f, cursor.y, 525, 11f, 128) + 5f;
    }

    cursor.y += CommonHelpers.drawText(frame, paint, month, 35f, cursor.y, 525, 11f, 128) + 14f;
    ArrayList headerHeights = new ArrayList(CollectionsUtils.collectionSizeOrDefault(totalRows, 10));
    Iterator headerIterator = totalRows.iterator();
    int headerIndex = 0;
    while(true) {
      if(!headerIterator.hasNext()) {
        break;
      }

      Object columnValue = headerIterator.next();
      int index2 = headerIndex + 1;
      if(headerIndex < 0) {
        ListUtils.throwIndexOverflow();
        throw null;
      }

      headerHeights.add(Integer.valueOf(CommonHelpers.buildTextLayout(paint, ((String)columnValue), ((int)CommonHelpers.columnWidths[headerIndex]) - 12, 10f, true).getHeight()));
      headerIndex = index2;
    }

    // The band height follows the tallest bold header. With `maxLine` 12 and `headerTop` 100, the
    // background runs from 95 to 121 and the cursor moves to 131, so the first row starts 10 units
    // below the band.
    int maxLine = ((Number)ComparableUtils.maxOfList(headerHeights)).intValue();
    Canvas headerCanvas = ((PdfDocument.Page)frame.page).getCanvas();
    float headerTop = cursor.y;
    Paint headerPaint = new Paint();
    headerPaint.setColor(Color.rgb(231, 240, 234));
    headerCanvas.drawRect(35f, headerTop - 5f, 560f, headerTop + (float)(maxLine + 14) - 5f, headerPaint);
    float headerRight = 35f;
    int headerLeft = 0;
    while(headerLeft < totalRows.size()) {
      CommonHelpers.drawTextBlock(frame, paint, ((String)totalRows.get(headerLeft)), headerRight + 6f, cursor.y, ((int)CommonHelpers.columnWidths[headerLeft]) - 12, 10f, true);
      headerRight += CommonHelpers.columnWidths[headerLeft];
      ++headerLeft;
    }
    cursor.y += (float)(maxLine + 19);
  }

  /**
   * Returns `EmptyItems.INSTANCE` when there are no points or `maxRegions` is 0. Otherwise it
   * emits at most `maxRegions` rectangles in input order. A point outside the unit square on
   * either axis is skipped and does not count toward the limit.
   */
  public static List buildMeteringRectangles(List coordinates, int maxRegions, Rect sensorRect, Rational targetAspectRatio, int displayRotation, PointTransform pointTransform) {
    if(!coordinates.isEmpty() && maxRegions != 0) {
      ArrayList meteringRectangles = new ArrayList();
      Rational sensorAspectRatio = new Rational(sensorRect.width(), sensorRect.height());
      Iterator iterator = coordinates.iterator();
      while(iterator.hasNext()) {
        if(meteringRectangles.size() >= maxRegions) {
          break;
        }

        PointCoordinate point = (PointCoordinate)iterator.next();
        if(point.x >= 0f && point.x <= 1f && point.y >= 0f && point.y <= 1f) {
          // The point is rotated for the display rotation before any aspect-ratio correction, so
          // that correction works in sensor orientation.
          PointF rotatedPoint = pointTransform.transform(point, displayRotation);
          PointF adjustedPoint;
          boolean aspectRatioMatches = ObjectsUtil.equals(targetAspectRatio, sensorAspectRatio);
          if(!aspectRatioMatches) {
            // Shift the point to account for the crop between the two aspect ratios.
            if(targetAspectRatio.compareTo(sensorAspectRatio) > 0) {
              adjustedPoint = new PointF(rotatedPoint.x, rotatedPoint.y);
              // With a 16:9 target on a 4:3 sensor the scale is about 1.333. Then y=0 maps to
              // 0.125 and y=1 maps to 0.875, so the full target height covers the middle 75% of
              // the sensor.
              float scale = (float)(targetAspectRatio.doubleValue() / sensorAspectRatio.doubleValue());
              adjustedPoint.y = 1f / scale * ((float)((scale - 1.0) / 2.0) + adjustedPoint.y);
            }
            else {
              adjustedPoint = new PointF(rotatedPoint.x, rotatedPoint.y);
              // When the sensor is the wider ratio, x is compressed the same way and y is left as
              // it was.
              float scale = (float)(sensorAspectRatio.doubleValue() / targetAspectRatio.doubleValue());
              adjustedPoint.x = 1f / scale * ((float)((scale - 1.0) / 2.0) + adjustedPoint.x);
            }
          }
          else {
            adjustedPoint = new PointF(rotatedPoint.x, rotatedPoint.y);
          }

          // The adjusted point becomes the rectangle centre, and the point's size is a fraction of
          // the sensor's width and height. Example: a 4000 by 3000 sensor at the origin, centre
          // (0.5, 0.5) and size 0.1 give the rectangle 1800, 1350, 2200, 1650.
          float size = point.size;
          float rectLeft = sensorRect.left;
          int left = ((int)(adjustedPoint.x * sensorRect.width() + rectLeft));
          float rectTop = sensorRect.top;
          int top = ((int)(adjustedPoint.y * sensorRect.height() + rectTop));
          int width = ((int)(sensorRect.width() * size));
          int height = ((int)(size * sensorRect.height()));
          int halfWidth = width / 2;
          int halfHeight = height / 2;
          Rect surfaceBounds = new Rect(left - halfWidth, top - halfHeight, left + halfWidth, top + halfHeight);
          // Each edge is passed through `coerceInRange` against the matching sensor edges before
          // the rectangle is built.
          surfaceBounds.left = (TypefaceCompatBase.coerceInRange(surfaceBounds.left, sensorRect.left, sensorRect.right));
          surfaceBounds.right = (TypefaceCompatBase.coerceInRange(surfaceBounds.right, sensorRect.left, sensorRect.right));
          surfaceBounds.top = (TypefaceCompatBase.coerceInRange(surfaceBounds.top, sensorRect.top, sensorRect.bottom));
          surfaceBounds.bottom = (TypefaceCompatBase.coerceInRange(surfaceBounds.bottom, sensorRect.top, sensorRect.bottom));
          // Every rectangle gets the same weight, 1000.
          MeteringRectangle rect = new MeteringRectangle(surfaceBounds, 1000);
          meteringRectangles.add(rect);
        }
      }

      return meteringRectangles;
    }

    return EmptyItems.INSTANCE;
  }

  /**
   * The field size must be exactly 4. Any non-zero int reads as true.
   */
  public static boolean readBoolean(Parcel parcel, int start) {
    CommonHelpers.enforceSize(parcel, start, 4);
    return parcel.readInt() != 0 ? true : false;
  }

  /**
   * The byte is stored as a 4-byte int and only the low 8 bits are kept, so a stored 0x1FF reads
   * as -1.
   */
  public static byte readByte(Parcel parcel, int start) {
    CommonHelpers.enforceSize(parcel, start, 4);
    return ((byte)(parcel.readInt() & 255));
  }

  public static float readFloat(Parcel parcel, int start) {
    CommonHelpers.enforceSize(parcel, start, 4);
    return parcel.readFloat();
  }

  /**
   * A field size of 0 encodes null. Any other size must be exactly 4 or `enforceFloatSize` throws.
   */
  public static Float readNullableFloat(Parcel parcel, int start) {
    Object obj;
    int length = CommonHelpers.readHeaderSize(parcel, start);
    if(length != 0) {
      CommonHelpers.enforceFloatSize(parcel, length);
      obj = Float.valueOf(parcel.readFloat());
    }
    else {
      obj = null;
    }

    return ((Float)obj);
  }

  /**
   * A zero size yields null and consumes nothing. Otherwise, after reading, the position is set to
   * the field start plus its size, so the cursor lands on the next field even when the reader
   * consumed a different amount. `readBundle`, `readParcelable`, `readString`, `readTypedArray`
   * and `readTypedList` follow the same pattern.
   */
  public static IBinder readBinder(Parcel parcel, int start) {
    Object obj;
    int length = CommonHelpers.readHeaderSize(parcel, start);
    int initialPosition = parcel.dataPosition();
    if(length != 0) {
      obj = parcel.readStrongBinder();
      parcel.setDataPosition(initialPosition + length);
    }
    else {
      obj = null;
    }

    return ((IBinder)obj);
  }

  public static int readInt(Parcel parcel, int start) {
    CommonHelpers.enforceSize(parcel, start, 4);
    return parcel.readInt();
  }

  /**
   * A long field must declare exactly 8 bytes.
   */
  public static long readLong(Parcel parcel, int start) {
    CommonHelpers.enforceSize(parcel, start, 8);
    return parcel.readLong();
  }

  /**
   * A header of 0x00040002 gives size 4 from its upper half without reading further. A header of
   * 0xFFFF0002 makes this call read the next int from the parcel as the size, which advances the
   * position by 4.
   */
  public static int readHeaderSize(Parcel parcel, int start) {
    // The size sits in the upper 16 bits unless they are all set, in which case it follows as an int.
    return (start & 0xFFFF0000) != -65536 ? start >> 16 & 65535 : parcel.readInt();
  }

  public static void resolveResult(Status status, Object result, Completer completer) {
    // A status code at or below zero completes normally with result. Otherwise the completer
    // fails, with ResolvableStatusException when the status has a resolution.
    if(status.getStatusCode() <= 0) {
      completer.complete(result);
    }
    else {
      completer.completeExceptionally(status.getResolution() != null ? new ResolvableStatusException(status) : new StatusError(status));
    }
  }

  /**
   * Registers six channels that share one codec, taken from `api.queue` or else a `FallbackCodec`.
   * In order, they get handler indexes 0 to 5: default constructor, `withMode`, `addPoint`,
   * `addPointWithMode`, `disableAutoCancel` and `build`. A null api clears the handler on all six
   * channels.
   */
  public static void setUpFocusMeteringActionBuilder(BinaryMessenger binaryMessenger, ApiHandler api) {
    ChannelCodec taskQueue = api != null ? api.queue.get() : new FallbackCodec(0);
    MessageChannel channel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.pigeon_defaultConstructor", taskQueue, 4);
    if(api != null) {
      channel.setMessageHandler(new HandlerWrapper(api, 0));
    }
    else {
      channel.setMessageHandler(null);
    }

    MessageChannel channel2 = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.withMode", taskQueue, 4);
    if(api != null) {
      channel2.setMessageHandler(new HandlerWrapper(api, 1));
    }
    else {
      channel2.setMessageHandler(null);
    }

    MessageChannel channel3 = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.addPoint", taskQueue, 4);
    if(api != null) {
      channel3.setMessageHandler(new HandlerWrapper(api, 2));
    }
    else {
      channel3.setMessageHandler(null);
    }

    MessageChannel channel4 = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.addPointWithMode", taskQueue, 4);
    if(api != null) {
      channel4.setMessageHandler(new HandlerWrapper(api, 3));
    }
    else {
      channel4.setMessageHandler(null);
    }

    MessageChannel channel5 = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.disableAutoCancel", taskQueue, 4);
    if(api != null) {
      channel5.setMessageHandler(new HandlerWrapper(api, 4));
    }
    else {
      channel5.setMessageHandler(null);
    }

    MessageChannel channel6 = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.camera_android_camerax.FocusMeteringActionBuilder.build", taskQueue, 4);
    if(api != null) {
      channel6.setMessageHandler(new HandlerWrapper(api, 5));

      return;
    }

    channel6.setMessageHandler(null);
  }

  /**
   * Adds a fresh job when the context has none, so the holder's context always carries one and
   * `cancelScope` on it does not reach the no-job failure path.
   */
  public static final ContextHolder wrapWithJobContext(CoroutineContext context) {
    if(context.get(ContextKeys.JOB_KEY) == null) {
      context = context.plus(ObjectsUtil.createJob());
    }

    return new ContextHolder(context);
  }

  /**
   * Works in a `staff_statements` directory under the app cache, creating it when absent. Old
   * files are pruned before the new statement is written. An invalid month writes nothing, records
   * "Failed requirement." and returns null.
   */
  public static File writeStatementFile(Context context, byte[] bytes, String month) throws IOException {
    Pattern pattern = Pattern.compile("\\d{4}-\\d{2}");
    if(pattern.matcher(month).matches()) {
      File statementDirectory = new File(context.getCacheDir(), "staff_statements");
      statementDirectory.mkdirs();
      File[] staleFiles = statementDirectory.listFiles();
      if(staleFiles != null) {
        // Remove statements older than one day.
        ArrayList staleList = new ArrayList();
        int length = staleFiles.length;
        int index = 0;
        while(index < length) {
          File candidate = staleFiles[index];
          // Age is measured from each file's last-modified time against the current clock.
          if(System.currentTimeMillis() - candidate.lastModified() > 86400000L) {
            staleList.add(candidate);
          }

          ++index;
        }

        // Stale files are collected first and deleted afterwards; a failed delete is ignored.
        int staleCount = staleList.size();
        index = 0;
        while(index < staleCount) {
          Object stale = staleList.get(index);
          index++;
          ((File)stale).delete();
        }
      }

      // The `nanoTime` suffix gives each write its own file name, so an earlier statement for the
      // same month is not overwritten.
      File statementFile = new File(statementDirectory, "attendance-" + month + "-" + System.nanoTime() + ".pdf");
      FileOutputStream output = new FileOutputStream(statementFile);
      try {
        output.write(bytes);
      }
      catch(Throwable closeEx) {
        // On a write failure the stream is closed with the failure kept as primary, then the
        // failure is rethrown.
        CloseableUtils.closeSuppressed(output, closeEx);
        throw closeEx;
      }

      output.close();
      return statementFile;
    }

    ErrorLog.record("Failed requirement.");
    return null;
  }

  /**
   * Walks the error's cause chain, starting with the error itself. The result is the prefix, a
   * newline, the message lines each indented by two spaces, and a trailing newline. A null error
   * or an empty message returns the prefix unchanged.
   */
  public static String describeError(String prefix, Exception error) {
    String message;
    if(error != null) {
      Object lock = CommonHelpers.lock;
      synchronized(lock) {
        Throwable testError = error;
        while(true) {
          if(testError == null) {
            // Reached when the chain ends without an `UnknownHostException`: the full stack trace
            // is trimmed and its tabs become four spaces.
            message = Log.getStackTraceString(error).trim().replace("\t", "    ");
            break;
          }

          // An `UnknownHostException` anywhere in the chain replaces the whole stack trace with
          // one short line.
          if(testError instanceof UnknownHostException) {
            message = "UnknownHostException (no network)";
            break;
          }

          testError = testError.getCause();
        }
      }
    }
    else {
      message = null;
    }

    if(!TextUtils.isEmpty(message)) {
      // Example: prefix "Upload failed" with message "a\nb" yields "Upload failed\n  a\n  b\n".
      StringBuilder builder = StringBuilders.builderOf(prefix, "\n  ");
      builder.append(message.replace("\n", "\n  "));
      builder.append('\n');
      return builder.toString();
    }

    return prefix;
  }

  /**
   * Moves past a field by its declared size without reading it. An extended header consumes the
   * size int first.
   */
  public static void skipField(Parcel p, int prefix) {
    int length = CommonHelpers.readHeaderSize(p, prefix);
    p.setDataPosition(p.dataPosition() + length);
  }

  /**
   * Reads the header int and takes its size. The low 16 bits must equal the object-header marker
   * 20293, or `ParcelReadException` is thrown. The returned value is the offset where the object
   * ends, which callers later pass to `checkOverread`.
   */
  public static int readObjectHeader(Parcel parcel) {
    int header = parcel.readInt();
    int length = CommonHelpers.readHeaderSize(parcel, header);
    int position = parcel.dataPosition();
    if((header & 65535) != 20293) {
      String str = "Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header)));
      throw new ParcelReadException(str, parcel);
    }

    int end = position + length;
    // An end below the start means the int addition overflowed on a huge size. An end past
    // `dataSize` would read beyond the parcel. Both are rejected.
    if(end >= position && end <= parcel.dataSize()) {
      return end;
    }

    StringBuilder sb = new StringBuilder();
    sb.append("Size read is invalid start=");
    sb.append(position);
    sb.append(" end=");
    sb.append(end);
    throw new ParcelReadException(sb.toString(), parcel);
  }

  /**
   * A negative index gives the "must not be negative" text. A valid size gives the "greater than
   * size" text. A negative size instead goes to `ErrorLog.record`, followed by a null return.
   */
  public static String checkIndexMessage(String errorMessage, int index, int state) {
    if(index < 0) {
      return RuntimeHelpers.format("%s (%s) must not be negative", errorMessage, index);
    }

    if(state >= 0) {
      return RuntimeHelpers.format("%s (%s) must not be greater than size (%s)", errorMessage, index, state);
    }

    ErrorLog.record(StringBuilders.concat("negative size: ", state));
    return null;
  }

  /**
   * Since the error passed on is null, `describeError` returns the message unchanged, so the
   * message is logged as given at warning level.
   */
  public static void logWarning(String tag, String message) {
    Object lock = CommonHelpers.lock;
    synchronized(lock) {
      Log.w(tag, describeError(message, null));
    }
  }

  /**
   * Cancels the job in the scope's context with a null cause. A scope without a job goes to
   * `StateErrors.failFor`.
   */
  public static void cancelScope(TaskScope coroutineScope) {
    CoroutineContext context = coroutineScope.getCoroutineContext();
    JobHandle job = (JobHandle)context.get(ContextKeys.JOB_KEY);
    if(job != null) {
      job.cancel(null);
      return;
    }

    StateErrors.failFor(coroutineScope, "Scope cannot be cancelled because it does not have a job: ");
  }

  /**
   * An empty completion context gets a `RestrictedContinuation`; any other context gets a
   * `ContextContinuation` bound to it. The block must take two arguments and is invoked with `arg`
   * and that continuation, and its return value is passed back unchanged.
   */
  public static Object runRestrictedCoroutine(SuspendBlock block, Object arg, Continuation completion) {
    CoroutineContext context = completion.getContext();
    EmptyTaskContext emptyContext = EmptyTaskContext.INSTANCE;
    Object coroutine;
    if(context == emptyContext) {
      coroutine = new RestrictedContinuation(completion);
      if(completion.getContext() != emptyContext) {
        ErrorLog.record("Coroutines with restricted suspension must have EmptyCoroutineContext");
        throw null;
      }
    }
    else {
      coroutine = new ContextContinuation(completion, context);
    }

    ArityChecks.checkFunctionArity(2, block);
    return block.invoke(arg, coroutine);
  }

  /**
   * Only a false expression reaches `ErrorLog.record` with the given message.
   */
  public static void checkArgumentWithMessage(String errorMessage, boolean expression) {
    if(expression) {
      return;
    }

    ErrorLog.record(errorMessage);
    return;
  }

  /**
   * Parcelables live in a nested "map_state" bundle. This class's loader is set on both the outer
   * and the nested bundle before reading, so the stored classes can be resolved. It returns null
   * when the nested bundle or the key is absent.
   */
  public static Parcelable getParcelableFromBundle(String key, Bundle bundle) {
    ClassLoader classLoader = CommonHelpers.class.getClassLoader();
    NullGuard.checkNotNull(classLoader);
    bundle.setClassLoader(classLoader);
    Bundle mapBundle = bundle.getBundle("map_state");
    if(mapBundle != null) {
      mapBundle.setClassLoader(classLoader);
      return mapBundle.getParcelable(key);
    }

    return null;
  }

  /**
   * Example: expecting 4 from a header whose upper half is 8 throws "Expected size 4 got 8 (0x8)".
   */
  public static void enforceSize(Parcel parcel, int start, int size) {
    int actualSize = CommonHelpers.readHeaderSize(parcel, start);
    if(actualSize != size) {
      StringBuilder sb = new StringBuilder();
      sb.append("Expected size ");
      sb.append(size);
      sb.append(" got ");
      sb.append(actualSize);
      sb.append(" (0x");
      sb.append(Integer.toHexString(actualSize));
      sb.append(")");
      throw new ParcelReadException(sb.toString(), parcel);
    }
  }

  public static void checkNotNull(Object reference, String errorMessage) {
    if(reference != null) {
      return;
    }

    NullChecks.fail(errorMessage);
    return;
  }

  /**
   * Takes a size that has already been read, so it does not consume the header again. Only exactly
   * 4 passes.
   */
  public static void enforceFloatSize(Parcel parcel, int size) {
    if(size == 4) {
      return;
    }

    StringBuilder sb = new StringBuilder();
    sb.append("Expected size ");
    sb.append(4);
    sb.append(" got ");
    sb.append(size);
    sb.append(" (0x");
    sb.append(Integer.toHexString(size));
    sb.append(")");
    throw new ParcelReadException(sb.toString(), parcel);
  }

  public static void checkArgument(boolean expression) {
    if(expression) {
      return;
    }

    AssertionHelper.fail();
    return;
  }

  /**
   * A position may equal the size, so for size 3 the indexes 0 to 3 pass; `checkIndexWithMessage`
   * rejects 3.
   */
  public static void checkPositionIndex(int index, int size) {
    if(index < 0 || index > size) {
      IndexErrors.raise(CommonHelpers.checkIndexMessage("index", index, size));
    }
  }

  /**
   * The index must be strictly below the size. For size 3 and index 3 the message is "index (3)
   * must be less than size (3)". A negative size with a non-negative index is recorded instead of
   * thrown.
   */
  public static void checkIndexWithMessage(int index, int size) {
    String message;
    if(index >= 0 && index < size) {
      return;
    }

    if(index >= 0) {
      if(size < 0) {
        ErrorLog.record(StringBuilders.concat("negative size: ", size));
        return;
      }
      message = RuntimeHelpers.format("%s (%s) must be less than size (%s)", "index", index, size);
    }
    else {
      message = RuntimeHelpers.format("%s (%s) must not be negative", "index", index);
    }

    throw new IndexOutOfBoundsException(message);
  }

  /**
   * The start is checked first, then the end, then their order. Start 2, end 1 and size 5 give
   * "end index (1) must not be less than start index (2)".
   */
  public static void checkStartEnd(int start, int end, int size) {
    if(start < 0 || end < start || end > size) {
      String message;
      if(start >= 0 && start <= size) {
        if(end < 0 || end > size) {
          message = CommonHelpers.checkIndexMessage("end index", end, size);
        }
        else {
          message = RuntimeHelpers.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
        }
      }
      else {
        message = CommonHelpers.checkIndexMessage("start index", start, size);
      }

      throw new IndexOutOfBoundsException(message);
    }
  }

  /**
   * Reuses the nested "map_state" bundle or creates one, stores the value under the key and puts
   * the nested bundle back. Other keys already in the nested bundle are kept.
   */
  public static void putParcelableInBundle(Bundle parcel, String key, Parcelable value) {
    ClassLoader classLoader = CommonHelpers.class.getClassLoader();
    NullGuard.checkNotNull(classLoader);
    parcel.setClassLoader(classLoader);
    Bundle mapBundle = parcel.getBundle("map_state");
    if(mapBundle == null) {
      mapBundle = new Bundle();
    }

    mapBundle.setClassLoader(classLoader);
    mapBundle.putParcelable(key, value);
    parcel.putBundle("map_state", mapBundle);
  }

  /**
   * Does nothing unless both bundles are non-null. The three parcelable keys go through the nested
   * map state, while the position string and the low-bit ambient flag are copied only when the
   * source bundle contains them.
   */
  public static void copyMapOptions(Bundle fromBundle, Bundle intoBundle) {
    String from;
    if(fromBundle != null && intoBundle != null) {
      Parcelable mapOptions = CommonHelpers.getParcelableFromBundle("MapOptions", fromBundle);
      if(mapOptions != null) {
        CommonHelpers.putParcelableInBundle(intoBundle, "MapOptions", mapOptions);
      }

      mapOptions = CommonHelpers.getParcelableFromBundle("StreetViewPanoramaOptions", fromBundle);
      if(mapOptions != null) {
        CommonHelpers.putParcelableInBundle(intoBundle, "StreetViewPanoramaOptions", mapOptions);
      }

      mapOptions = CommonHelpers.getParcelableFromBundle("camera", fromBundle);
      if(mapOptions != null) {
        CommonHelpers.putParcelableInBundle(intoBundle, "camera", mapOptions);
      }

      if(fromBundle.containsKey("position")) {
        from = fromBundle.getString("position");
        intoBundle.putString("position", from);
      }

      if(fromBundle.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
        boolean lowBitAmbient = fromBundle.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false);
        intoBundle.putBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", lowBitAmbient);
      }
    }
  }

  /**
   * Same rules as `checkIndexWithMessage`, but messages are built through `FormatUtils`, and a
   * negative size is reported through `SizeErrors`.
   */
  public static void checkElementIndex(int index, int size) {
    String message;
    if(index >= 0 && index < size) {
      return;
    }

    if(index >= 0) {
      if(size < 0) {
        SizeErrors.reportSize(("negative size: " + size).length(), size, "negative size: ");
        return;
      }
      message = FormatUtils.format("%s (%s) must be less than size (%s)", "index", index, size);
    }
    else {
      message = FormatUtils.format("%s (%s) must not be negative", "index", index);
    }

    throw new IndexOutOfBoundsException(message);
  }

  /**
   * Both bounds are inclusive, so 2 and 36 pass while 1 and 37 throw `IllegalArgumentException`.
   */
  public static void checkRadix(int radix) {
    if(2 <= radix && 36 >= radix) {
      return;
    }

    throw new IllegalArgumentException((StringBuilders.concatRange("radix ", " was not in valid range ", radix).append(new NumberRange(2, 36, 1)).toString()));
  }

  /**
   * Same order of checks as `checkStartEnd`, with messages built by `buildSizeMessage`.
   */
  public static void checkFromToRange(int from, int to, int size) {
    if(from < 0 || to < from || to > size) {
      String message;
      if(from >= 0 && from <= size) {
        if(to < 0 || to > size) {
          message = CommonHelpers.buildSizeMessage("end index", to, size);
        }
        else {
          message = FormatUtils.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(to), Integer.valueOf(from));
        }
      }
      else {
        message = CommonHelpers.buildSizeMessage("start index", from, size);
      }

      throw new IndexOutOfBoundsException(message);
    }
  }

  public static void requireTrue(String message, boolean value) {
    if(value) {
      return;
    }

    StateErrors.fail(message);
    return;
  }

  /**
   * Mirrors `checkIndexMessage`, but uses `FormatUtils` and reports a negative size through
   * `SizeErrors` before returning null.
   */
  public static String buildSizeMessage(String errorMessage, int index, int state) {
    if(index < 0) {
      return FormatUtils.format("%s (%s) must not be negative", errorMessage, index);
    }

    if(state >= 0) {
      return FormatUtils.format("%s (%s) must not be greater than size (%s)", errorMessage, index, state);
    }

    SizeErrors.reportSize(("negative size: " + state).length(), state, "negative size: ");
    return null;
  }

  public static void checkIllegalState(boolean expression) {
    if(expression) {
      return;
    }

    throw new IllegalStateException();
  }

  /**
   * The new continuation takes the completion's own context. The block is started through
   * `RuntimeHelpers.startBlock` with that continuation as both the coroutine and the receiver.
   */
  public static final Object runScopedBlock(SuspendBlock block, Continuation completion) {
    SuspendingContinuation coroutine = new SuspendingContinuation(completion, completion.getContext());
    return RuntimeHelpers.startBlock(coroutine, true, coroutine, block);
  }

  public static final RequestGroup buildRequest(String primary, String secondary, ScopeConfig config) {
    // The primary name is always present. The secondary name is appended only when non-null,
    // giving a one- or two-name group.
    ArrayList names = ListUtils.listOf(new String[]{primary});
    if(secondary != null) {
      names.add(secondary);
    }

    return new RequestGroup(names, config);
  }

  /**
   * Creation and lookup happen under the registry's monitor, so one key maps to one instance.
   * Asking for an existing key with a different type throws `IllegalStateException`.
   */
  public static MetadataKey getOrCreateInstance(String key, KeyType type) {
    HashMap registry = MetadataKey.registry;
    MetadataKey metadataKey;
    synchronized(registry) {
      Object value = registry.get(key);
      if(value == null) {
        value = new MetadataKey(key, type);
        registry.put(key, value);
      }

      metadataKey = (MetadataKey)value;
      if(!metadataKey.type.equals(type)) {
        throw new IllegalStateException("Check failed.");
      }
    }

    return metadataKey;
  }

  public static Bundle readBundle(Parcel parcel, int start) {
    Object obj;
    int length = CommonHelpers.readHeaderSize(parcel, start);
    int initialPosition = parcel.dataPosition();
    if(length != 0) {
      obj = parcel.readBundle();
      parcel.setDataPosition(initialPosition + length);
    }
    else {
      obj = null;
    }

    return ((Bundle)obj);
  }

  public static Parcelable readParcelable(Parcel parcel, int start, Parcelable.Creator creator) {
    Object obj;
    int length = CommonHelpers.readHeaderSize(parcel, start);
    int initialPosition = parcel.dataPosition();
    if(length != 0) {
      obj = creator.createFromParcel(parcel);
      parcel.setDataPosition(initialPosition + length);
    }
    else {
      obj = null;
    }

    return ((Parcelable)obj);
  }

  public static String readString(Parcel p, int prefix) {
    Object obj;
    int length = CommonHelpers.readHeaderSize(p, prefix);
    int initialPosition = p.dataPosition();
    if(length != 0) {
      obj = p.readString();
      p.setDataPosition(initialPosition + length);
    }
    else {
      obj = null;
    }

    return ((String)obj);
  }

  public static Object[] readTypedArray(Parcel parcel, int start, Parcelable.Creator creator) {
    Object[] array;
    int length = CommonHelpers.readHeaderSize(parcel, start);
    int initialPosition = parcel.dataPosition();
    if(length != 0) {
      array = parcel.createTypedArray(creator);
      parcel.setDataPosition(initialPosition + length);
    }
    else {
      array = null;
    }

    return array;
  }

  public static ArrayList readTypedList(Parcel parcel, int start, Parcelable.Creator creator) {
    Object obj;
    int length = CommonHelpers.readHeaderSize(parcel, start);
    int initialPosition = parcel.dataPosition();
    if(length != 0) {
      obj = parcel.createTypedArrayList(creator);
      parcel.setDataPosition(initialPosition + length);
    }
    else {
      obj = null;
    }

    return ((ArrayList)obj);
  }

  /**
   * The value from `ScaleMath.scale` is clamped into `cameraRange`. The result is a new
   * `CaptureConfig` carrying the clamped value and the target width and height; the remaining
   * fields are copied from the input.
   */
  public static final CaptureConfig clampToRange(CaptureConfig captureConfig, Size targetSize, Range cameraRange) {
    Comparable clampedValue = cameraRange.clamp(ScaleMath.scale(captureConfig.baseWidth, captureConfig.baseHeight, captureConfig.baseHeight, captureConfig.depth, captureConfig.depth, targetSize.getWidth(), captureConfig.scaleX, targetSize.getHeight(), captureConfig.scaleY));
    int clamped = ((Number)clampedValue).intValue();
    return new CaptureConfig(captureConfig.id, captureConfig.label, clamped, captureConfig.depth, targetSize.getWidth(), targetSize.getHeight(), captureConfig.rotation, captureConfig.baseHeight, captureConfig.flags, captureConfig.extra);
  }

  /**
   * True only when the "noResult" argument is `Boolean.TRUE`. A missing value or any other value
   * gives false.
   */
  public boolean isNoResult() {
    return Boolean.TRUE.equals(this.getArgument("noResult"));
  }

  public abstract Object getArgument(String key);

  public abstract String getMethodName();

  public abstract ChannelResult getResultSink();

  public abstract boolean isSingleRequest();

  /**
   * The "sql" and "arguments" values are cast to `String` and `List`; values of other types fail
   * the cast.
   */
  public SqlStatement buildStatement() {
    return new SqlStatement((String)this.getArgument("sql"), (List)this.getArgument("arguments"));
  }

  @Override
  public void success(Object result) {
    // Results are not handled here; they go straight to the subclass's sink, and the same holds
    // for `error` below.
    this.getResultSink().success(result);
  }

  @Override
  public void error(Object code, String message) {
    this.getResultSink().error(code, message);
  }

  @Override
  public String toString() {
    // Type 4 prints the method name, the SQL text and the argument list, separated by spaces.
    // Every other type uses the default `Object` text.
    switch(this.type) {
      case 4: {
        return this.getMethodName() + " " + (String)this.getArgument("sql") + " " + (List)this.getArgument("arguments");
      }
      default: {
        return super.toString();
      }
    }
  }

  public abstract int writeBytes(String arg1, byte[] arg2, int arg3, int arg4);
  public abstract String decodeBytes(int arg1, int arg2, byte[] arg3) throws InvalidBytesException;

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Set once by the constructor. `toString` uses it to choose the SQL form.
   */
  public final int type;
}
