// Stand-in for the support library's NestedScrollView: only the scroll-change listener type the
// app implements.
package android.support.v4.widget;

public class NestedScrollView {
    public interface OnScrollChangeListener {
    }
}
