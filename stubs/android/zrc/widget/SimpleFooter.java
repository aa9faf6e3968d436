// Stand-in for the zrc pull-to-refresh list library, which is not served: the row ZrcListView shows at the end while loading more.
package zrc.widget;

import android.content.Context;

public class SimpleFooter extends SimpleHeader {

    public SimpleFooter(Context context) {
        super(context);
        show("正在加载…", true);
    }
}
