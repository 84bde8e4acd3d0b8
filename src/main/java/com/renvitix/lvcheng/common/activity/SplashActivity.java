/*
 * Shows the splash layout and, 2 seconds later, picks the next screen. It opens the guide on first
 * run and place selection when no default city is saved. Otherwise it copies the saved city id and
 * name into Repository and opens HomeActivity with them as extras. The splash then finishes in
 * every case.
 */
package com.renvitix.lvcheng.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvitix.lvcheng.R;
import com.renvitix.lvcheng.common.utils.SpUtil;
import com.renvitix.lvcheng.place.PlaceSelectActivity;
import com.renvitix.lvcheng.repository.Repository;

public class SplashActivity extends Activity {

    SplashHandler splashHandler = new SplashHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The delayed message is removed when the screen stops and posted again when it restarts,
        // so the activity is not kept alive after the user leaves.
        splashHandler.sendEmptyMessageDelayed(0,2000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posts again because onStop removed the pending message.
        splashHandler.sendEmptyMessageDelayed(0,2000);
    }

    @Override
    protected void onStop() {
        // A null token removes every pending message and callback of this handler.
        splashHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isGoAppFirst()){
                // 第一次进入应用程序，跳入引导页面
                startActivity(new Intent(SplashActivity.this,GuideActivity.class));
            }else {
                // 进入应用程序主页面
                if (SpUtil.get(Repository.DefaultCity,"").equals("")){
                    // An empty stored city, which is also the default when nothing was saved,
                    // sends the user to choose a city.
                    startActivity(new Intent(SplashActivity.this, PlaceSelectActivity.class));
                }else{
                    // Fills the shared Repository fields as well as passing the same values as
                    // intent extras.
                    Repository.CityID = SpUtil.get(Repository.DefaultCityId,"");
                    Repository.CityName = SpUtil.get(Repository.DefaultCity,"");

                    Intent homeIntent = new Intent(SplashActivity.this, HomeActivity.class);
                    homeIntent .putExtra("cityId", SpUtil.get(Repository.DefaultCityId,""));
                    homeIntent .putExtra("cityName", SpUtil.get(Repository.DefaultCity,""));
                    startActivity(homeIntent);
                }

            }

            // Runs after every branch, so back navigation never returns to the splash.
            finish();
        }
    }

    /**
     * 能够从SP中拿到boolean值，说明不是第一次进入应用程序，直接进入主页；
     * @return 应用程序是否第一次进入
     */
    private boolean isGoAppFirst(){
        // Defaults to true when nothing is stored; GuideActivity saves false only after location
        // permission is granted.
        return SpUtil.get(Repository.IS_FIRST_GO_APP,true);
    }
}
