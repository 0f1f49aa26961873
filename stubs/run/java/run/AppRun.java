// Run harness (not a test, not part of the app): starts the backend stand-in on 127.0.0.1:8080 and
// runs the app under Robolectric (Robolectric is this app's host here), from its launcher
// SplashActivity, with the stand-in terminal printer bound, and prints each screen it reaches with
// its visible texts. README: "Run the app".
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlavio.picking.JHChangeEnvironmentActivity;
import com.garlavio.picking.R;
import com.garlavio.picking.SplashActivity;
import com.garlavio.picking.data.Injection;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;
import woyou.aidlservice.jiuiv5.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(8080);
        try {
            StandInPrinter printer = new StandInPrinter();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    StandInPrinter.bindIntent(), StandInPrinter.componentName(), printer);
            Injection.providePrintOperationRepository().connectPrinterService(RuntimeEnvironment.getApplication());

            // the environment is chosen as a user does: the change-environment screen, the entry on this machine
            Activity environments = Robolectric.buildActivity(JHChangeEnvironmentActivity.class).setup().get();
            RecyclerView list = environments.findViewById(R.id.recyclerView);
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(server.baseUrl())) {
                    list.getChildAt(i).performClick();
                }
            }

            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            screen = follow(screen);
            String login = System.getProperty("run.login", "");
            if (login.contains("/") && screen.findViewById(R.id.activity_jh_login_account) != null) {
                ((EditText) screen.findViewById(R.id.activity_jh_login_account)).setText(login.split("/")[0]);
                ((EditText) screen.findViewById(R.id.activity_jh_login_password)).setText(login.split("/")[1]);
                screen.findViewById(R.id.activity_jh_login_btn_login).performClick();
                follow(screen);
            }
            if (!printer.getText().isEmpty()) {
                System.out.println("== printed on the terminal printer:\n" + printer.getText());
            }
        } finally {
            server.stop();
        }
    }

    /** Follows the activities started from this one, printing each screen reached. */
    private Activity follow(Activity screen) throws InterruptedException {
        settle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next.getComponent() != null) {
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            settle();
            System.out.println("== screen: " + screen.getClass().getName());
            System.out.println(texts(screen.getWindow().getDecorView()));
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets network replies arrive and the screen update. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The visible texts of a view tree, one per line. */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
