/*
 * The start: does the host's part for one screen, as the app's host (Robolectric here) would.
 * It starts the backend stand-in, signs its user in through the sign-in stand-in, chooses the
 * user's operator, opens the screen named by -Dscreen with the extras it reads, lets the replies
 * arrive and prints the texts and list rows the screen shows. See the README for the commands.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvavo.ucarselfdrive.bean.OperatorInfo;
import com.valvavo.ucarselfdrive.bean.PreDetailInfo;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.request.LongRentTempParams;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;
import com.valvavo.ucarselfdrive.manager.UserDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        UserDataManager.instance().setUserInfo(new UserInfo(server.userId(), server.phone()));
        UserDataHelper.instance(RuntimeEnvironment.getApplication()).setOperatorInfo(new OperatorInfo(server.operatorId()));
        String screen = System.getProperty("screen", "PreAuthDetailActivity");
        Intent intent = new Intent();
        if ("LongRentCarChooseActivity2".equals(screen)) {
            LongRentTempParams params = new LongRentTempParams();
            params.setBeginTime(System.getProperty("beginTime", "2027-01-01 10:00:00"));
            params.setCityOperatorId(System.getProperty("operator", server.operatorId()));
            params.setMonths(Integer.parseInt(System.getProperty("months", "3")));
            intent.putExtra("long_rent_temp_params", params);
        } else if ("PreAuthSucDetailActivity".equals(screen)) {
            intent.putExtra("predetailinfo", new Gson().fromJson(server.preauthRecord(System.getProperty("id", "pa01")), PreDetailInfo.class));
        }
        Class<? extends Activity> screenClass = Class.forName("com.valvavo.ucarselfdrive.actitvity." + screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screenClass, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        System.out.println(String.join("\n", lines));
    }

    /**
     * Collects each visible text in screen order, and each row of a list as one line.
     */
    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> row = new ArrayList<>();
                collect(list.getAdapter().getView(i, null, list), row);
                if (!row.isEmpty()) {
                    lines.add("  | " + String.join("  ", row));
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        }
    }
}
