/*
 * Collects traffic samples for a graph view: construction reads three styled colors, sets up four
 * paints and an empty sample list, then starts a Timer that runs a GraphSampleTask with this view.
 * Sampling begins once the view is built, so it runs before attachment. Detaching from the window
 * cancels the timer.
 */
package isaac.aniceta.coderph.view.graph.graphview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import isaac.aniceta.coderph.util.GraphSampleTask;
import isaac.aniceta.coderph.util.StyleableAttrs;

import java.util.Timer;
import java.util.Vector;

/**
 * View that gathers traffic samples on a background timer every 500 ms, starting as soon as it is
 * built and stopping when it leaves its window.
 */
public class DataTransferGraph extends View {
  public static final int DEFAULT_INDEX = 0;
  /**
   * Static, so this value and lastBytesIn are shared by every instance of the view.
   */
  public static long lastBytesOut;
  public static long lastBytesIn;
  public Paint backgroundPaint;
  public Paint axisPaint;
  public Paint gridPaint;
  public Paint borderPaint;

  public Timer sampleTimer;
  public long lastBytes;
  public Vector<TrafficSample> samples;
  public long previousTotal;
  public InternetType internetType;
  public long startBytes;
  public long tempTotal;

  public static class GraphData {
  }

  public static class TrafficSample {
    public TrafficSample(long bytesIn, long bytesOut, InternetType internetType) {
    }
  }

  /**
   * Writes under the view's own monitor, so code that reads the field while holding the same lock
   * sees updates made from another thread.
   */
  public void setInternetType(InternetType internetType) {
    synchronized(this) {
      this.internetType = internetType;
    }
  }

  public enum InternetType {
    VPN_OFF,
    VPN_ON
  }

  public DataTransferGraph(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // With zero for both default style arguments, values come only from the XML attributes and the
    // theme; indices 0 to 2 are positions in the StyleableAttrs array.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, StyleableAttrs.DATA_TRANSFER_GRAPH, 0, 0);
    try {
      // Styled colors are read but not applied
      attributes.getColor(0, 0xff29b6f6);
      attributes.getColor(2, 0xff29b6f6);
      attributes.getColor(1, 0xffffffff);
    } finally {
      // Recycling in finally returns the TypedArray even if a getColor call throws.
      attributes.recycle();
    }

    this.initialize();
  }

  public final void initialize() {
    this.samples = new Vector<>();
    this.previousTotal = -1;
    this.startBytes = -1;

    this.backgroundPaint = new Paint(0);
    this.borderPaint = new Paint(0);
    this.axisPaint = new Paint(0);
    this.gridPaint = new Paint(0);

    // Graph colors
    this.backgroundPaint .setColor(Color.parseColor("#00000000"));
    this.axisPaint.setColor(Color.parseColor("#00000000"));
    this.gridPaint.setColor(Color.parseColor("#00000000"));
    this.borderPaint.setColor(Color.parseColor("#00000000"));

    // Timer to collect samples
    this.sampleTimer = new Timer();
    // The first run comes after 500 ms, then every 500 ms on the Timer's own thread; at a fixed
    // rate, late runs are followed by quick catch-up runs.
    this.sampleTimer.scheduleAtFixedRate(new GraphSampleTask(this), 500L, 500L);
  }

  @Override
  protected void onDetachedFromWindow() {
    // A cancelled Timer cannot be rescheduled, and the constructor is the only shown caller of
    // initialize, so re-attaching does not restart sampling.
    this.sampleTimer.cancel();
    super.onDetachedFromWindow();
  }
}
