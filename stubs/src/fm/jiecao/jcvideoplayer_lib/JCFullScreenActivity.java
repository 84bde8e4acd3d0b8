/*
 * Stand-in for JieCaoVideoPlayer 4.x (fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity), written
 * from the app's calls: startActivity(context, url, playerClass, title) plays a video full
 * screen. Its UI is built in code (needs a manifest entry).
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Describe:全屏播放页. Makes a player of the given class, fills the screen with it and starts the
 * video; leaving the page releases the player.
 */
public class JCFullScreenActivity extends Activity {
    private static final String EXTRA_URL = "jc_url";
    private static final String EXTRA_CLASS = "jc_player_class";
    private static final String EXTRA_TITLE = "jc_title";

    private JCVideoPlayer mPlayer;

    public static void startActivity(Context context, String url, Class<? extends JCVideoPlayer> playerClass, String title) {
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CLASS, playerClass.getName());
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = getIntent();
        try {
            mPlayer = (JCVideoPlayer) Class.forName(intent.getStringExtra(EXTRA_CLASS))
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            mPlayer = new JCVideoPlayerStandard(this);
        }
        setContentView(mPlayer);
        mPlayer.setUp(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_TITLE));
        mPlayer.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            mPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }
}
