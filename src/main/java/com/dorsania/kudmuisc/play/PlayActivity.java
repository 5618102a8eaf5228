package com.dorsania.kudmuisc.play;

import com.dorsania.kudmuisc.app.RootActivity;

/** The play screen's name, looked up on exit; nothing opens it. */
public class PlayActivity extends RootActivity {
}
