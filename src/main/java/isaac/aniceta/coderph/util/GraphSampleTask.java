/*
 * Turns the shared TrafficCounters totals into one graph sample per timer tick. Under its own
 * lock, run takes and zeroes both counters, subtracts the graph's baselines and clamps the results
 * at zero. It then pushes the sample to the front of the graph's list and posts a redraw to the UI
 * thread.
 */
package isaac.aniceta.coderph.util;

import android.app.Activity;

import isaac.aniceta.coderph.view.graph.graphview.DataTransferGraph;

import java.util.TimerTask;

public class GraphSampleTask extends TimerTask {

    public final DataTransferGraph graph;

    @Override
    public void run() {

        synchronized (this) {

            // Each counter is read and reset under the counter lock, so bytes added meanwhile go
            // to the next tick.
            long bytesIn, bytesOut;
            synchronized (TrafficCounters.class) { bytesIn = TrafficCounters.bytesIn; TrafficCounters.bytesIn = 0; }

            synchronized (TrafficCounters.class) { bytesOut = TrafficCounters.bytesOut; TrafficCounters.bytesOut = 0; }

            graph.tempTotal = 0;

            // Negative baselines are reset to zero before use, so a delta can never exceed the raw
            // count; for example, 5000 bytes read with a baseline of 0 gives 5000.
            if (graph.previousTotal < 0) {

                graph.previousTotal = 0;

            }

            if (graph.startBytes < 0) {

                graph.startBytes = 0;

            }

            DataTransferGraph.lastBytesIn = bytesIn - graph.previousTotal;

            DataTransferGraph.lastBytesOut = bytesOut - graph.startBytes;

            if (DataTransferGraph.lastBytesIn < 0) {

                DataTransferGraph.lastBytesIn = 0;

            }

            if (DataTransferGraph.lastBytesOut < 0) {

                DataTransferGraph.lastBytesOut = 0;

            }

            graph.samples.add(0, new DataTransferGraph.TrafficSample(DataTransferGraph.lastBytesIn, DataTransferGraph.lastBytesOut, graph.internetType));

            // The newest sample sits at index 0, so trimming from the end keeps at most 110
            // samples and drops the oldest.
            while (graph.samples.size() > 110) {

                graph.samples.remove(graph.samples.size() - 1);
                
            }

            graph.previousTotal = 0;

            graph.startBytes = 0;

        }

        ((Activity) graph.getContext()).runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    // The cast above requires the graph's context to be an Activity, and
                    // invalidate runs on that Activity's UI thread.
                    graph.invalidate();

                }

            });

    }

    public GraphSampleTask(DataTransferGraph graph) {

        this.graph = graph;

    }

}
