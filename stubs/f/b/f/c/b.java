// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Native ad renderer: a() gives the view to show, b() fills it with the ad data.
package f.b.f.c;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View a(Context context, int networkType);

    void b(View view, T ad);
}
