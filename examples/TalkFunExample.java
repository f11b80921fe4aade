/*
 * The example: the host engine's part and no more. Under Robolectric it builds an Activity whose
 * content is the page's window, a UZWebView over it and a TalkFunModule on that, then plays the
 * calls file named by -Dcalls, a line each:
 *   name {json}    the page's JavaScript call name(params, callback); each reply prints as
 *                  "name -> {json}", now or when a later event reaches that callback
 *   @event {json}  what the server pushes: HtSdk.getInstance().emit(event, json)
 * Lines that start with # are comments. Run (see README):
 *   mvn -B test -Dtest=TalkFunExample -Dcalls=examples/live.calls
 */
import android.app.Activity;

import com.dorrobex.talkfun.TalkFunModule;
import com.talkfun.sdk.HtSdk;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TalkFunExample {

    @Test
    public void play() throws Exception {
        String calls = System.getProperty("calls", "examples/live.calls");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TalkFunModule module = new TalkFunModule(new UZWebView(activity));
        System.out.println("== " + calls);
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            JSONObject params = new JSONObject(space < 0 ? "{}" : line.substring(space + 1));
            System.out.println(line);
            if (name.startsWith("@")) {
                HtSdk.getInstance().emit(name.substring(1), params);
            } else {
                TalkFunModule.class.getMethod("jsmethod_" + name, UZModuleContext.class)
                        .invoke(module, new UZModuleContext(params, ret -> System.out.println("    " + name + " -> " + ret)));
            }
        }
    }
}
