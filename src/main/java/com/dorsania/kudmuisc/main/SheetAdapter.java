/*
 * Backs the list of user sheets and connects each row to the remote player. Each bind starts an
 * async cover load: ListCoverLoader runs on an IO thread and CoverCallback runs on the UI thread,
 * matched by the cover view's tag. The more button's tag carries the sheet into MoreClickListener,
 * which sets selectedSheet for the popup's modify and delete actions. The play button drives
 * onCheckedChanged, which starts, resumes or pauses the player and then rebinds every row. The
 * colour fields stay 0 until applyTheme runs.
 */
package com.dorsania.kudmuisc.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorsania.kudmuisc.R;
import com.dorsania.music.aidl.PlayControl;
import com.dorsania.music.aidl.Song;
import com.dorsania.kudmuisc.view.media.OnCheckedChangeListener;
import com.dorsania.kudmuisc.view.media.PlayView;

import java.util.List;

import unnamed.AllSongsQuery;
import unnamed.AsyncChain;
import unnamed.BitmapUtils;
import unnamed.MediaLibrary;
import unnamed.OptionItem;
import unnamed.OptionsList;
import unnamed.OptionsPopup;
import unnamed.Sheet;
import unnamed.SheetOperator;
import unnamed.SheetRepository;
import unnamed.SongConverter;
import unnamed.SongRecord;
import unnamed.Theme;
import unnamed.ToastUtil;
import unnamed.UiThread;
import unnamed.WorkerThreads;

public final class SheetAdapter extends BaseAdapter implements OnCheckedChangeListener {
    final Activity activity;
    /**
     * The same list the caller refills; changes appear only after notifyDataSetChanged.
     */
    private final List<Sheet> sheets;
    final SheetRepository sheetRepository;
    private final PlayControl player;
    final OptionsPopup menuPopup;
    private View.OnClickListener moreClickListener;
    /**
     * Decoded on the first row inflation and shared by every row whose sheet has no usable album
     * picture.
     */
    Bitmap defaultCover;
    private int triangleColor;
    private int nameColor;
    private int textColor;
    private int pauseLineColor;
    private int menuColor;
    private int backgroundColor;
    /**
     * The sheet whose more button was clicked last; ModifyAction, DeleteAction and DeleteCallback
     * read it.
     */
    Sheet selectedSheet;
    private OptionsList actionMenu;
    final MediaLibrary musicLibrary;
    final SheetOperator sheetManager;

    @Override
    public final Object getItem(int i) {
        return this.getSheet(i);
    }

    public SheetAdapter(Activity activity, List<Sheet> list, SheetRepository repository, MediaLibrary library, PlayControl binder, SheetOperator operator) {
        this.activity = activity;
        this.sheets = list;
        this.player = binder;
        this.sheetRepository = repository;
        this.musicLibrary = library;
        this.sheetManager = operator;
        this.menuPopup = new OptionsPopup(this.activity);
        this.actionMenu = new OptionsList(this.activity);
        // The popup gets two entries in order, modify and then delete, and each runs its action
        // against this adapter.
        String string = this.activity.getString(R.string.sheet_operation_modify);
        OptionItem modifyItem = new OptionItem(string, 0);
        modifyItem.iconRes = R.drawable.ic_poll;
        modifyItem.action = new ModifyAction(this);
        this.actionMenu.addItem(modifyItem);
        String string2 = this.activity.getString(R.string.sheet_operation_delete);
        OptionItem deleteItem = new OptionItem(string2, 1);
        deleteItem.iconRes = R.drawable.ic_delete_forever_black_24dp;
        deleteItem.action = new DeleteAction(this);
        this.actionMenu.addItem(deleteItem);
        this.menuPopup.setOptions(this.actionMenu);
        this.moreClickListener = new MoreClickListener(this);
    }

    /**
     * Only when the deleted sheet is the one now playing (its id equals getSheetId) is the
     * queue replaced by all songs, using -10 as the list id.
     */
    public final void playAll(int sheetId) {
        try {
            if (sheetId == this.player.getSheetId()) {
                AllSongsQuery query = new AllSongsQuery(this.activity, this.sheetRepository);
                List<Song> songs = SongConverter.toSongs(query.load());
                this.player.playList(songs, 0, SheetRepository.ALL);
                // The queue is replaced but left paused, so nothing starts playing.
                this.player.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getCount() {
        return this.sheets.size();
    }

    public final Sheet getSheet(int i) {
        return this.sheets.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        Sheet sheet = this.getSheet(i);
        SheetViewHolder holder;
        if (view == null) {
            // With no parent given, the row layout's root layout params are not applied.
            view = LayoutInflater.from(this.activity).inflate(R.layout.my_sheet_list_item, null);
            holder = new SheetViewHolder(this, view);
            if (this.defaultCover == null) {
                // The new cover view has not been laid out yet, so its width and height both read
                // 0 here.
                this.defaultCover = BitmapUtils.decodeSampledResource(this.activity.getResources(), R.drawable.default_sheet, holder.coverView.getWidth(), holder.coverView.getHeight());
            }
            view.setTag(holder);
        } else {
            holder = (SheetViewHolder) view.getTag();
        }
        // CoverCallback compares this tag, so a recycled row ignores a late cover for the sheet it
        // showed before. Two sheets with the same name would both match.
        holder.coverView.setTag(sheet.name);
        ImageView imageView = holder.coverView;
        // Every bind starts a fresh load, even for a recycled row that already shows the right
        // cover.
        AsyncChain.of(Integer.valueOf(sheet.id)).map(new ListCoverLoader(this, imageView)).runOn(WorkerThreads.io()).deliverOn(UiThread.scheduler()).then(new CoverCallback(this, imageView, sheet));
        // The more and play buttons carry the Sheet itself in their tags for their listeners.
        holder.moreButton.setTag(sheet);
        holder.moreButton.setOnClickListener(this.moreClickListener);
        if (Build.VERSION.SDK_INT >= 21) {
            holder.moreButton.getDrawable().setTint(this.textColor);
        }
        holder.playButton.setTag(sheet);
        holder.playButton.setTriangleColor(this.triangleColor);
        holder.playButton.setPauseLineColor(this.pauseLineColor);
        holder.playButton.setOnCheckedChangeListener(this);
        try {
            // The button shows as playing only if this sheet's id matches getSheetId and the
            // service is playing.
            if (this.player.getSheetId() == sheet.id && this.player.getState() == PlayControl.PLAYING) {
                holder.playButton.setChecked(true);
            } else {
                holder.playButton.setChecked(false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        holder.nameView.setTextColor(this.nameColor);
        holder.nameView.setText(sheet.name);
        holder.remarkView.setTextColor(this.textColor);
        holder.remarkView.setText(sheet.remark);
        holder.songCountView.setTextColor(this.textColor);
        holder.songCountView.setText(sheet.songCount + this.activity.getString(R.string.head));
        holder.playTimesView.setTextColor(this.textColor);
        // A play count of zero or less leaves the label empty instead of showing 0.
        if (sheet.playTimes > 0) {
            holder.playTimesView.setText(sheet.playTimes + this.activity.getString(R.string.count));
        } else {
            holder.playTimesView.setText("");
        }
        view.setBackgroundColor(this.backgroundColor);
        return view;
    }

    /**
     * themeColors must hold at least 7 colours, since indexes 2 to 6 are read. The white theme gets a
     * white row background; other themes use the menu colour.
     */
    public final void applyTheme(Theme theme, int[] themeColors) {
        // Index 3 colours the play triangle and popup accent, 5 the names and titles, 4 the popup
        // and non-white row background, 6 secondary text and dividers, and 2 the pause lines and
        // menu icons.
        this.triangleColor = themeColors[3];
        this.nameColor = themeColors[5];
        this.menuColor = themeColors[4];
        this.textColor = themeColors[6];
        this.pauseLineColor = themeColors[2];
        this.backgroundColor = (theme == Theme.WHITE ? Color.WHITE : this.menuColor);
        this.menuPopup.setBackgroundColor(this.menuColor);
        this.menuPopup.setAccentColor(this.triangleColor);
        this.menuPopup.setDividerColor(this.textColor);
        this.menuPopup.setTitleColor(this.nameColor);
        this.actionMenu.setTextColor(this.nameColor);
        this.actionMenu.setIconColor(this.pauseLineColor);
        // Rebinds every row so the visible rows pick up the new colours.
        this.notifyDataSetChanged();
    }

    @Override
    public final void onCheckedChanged(PlayView playView, boolean checked) {
        Sheet sheet = (Sheet) playView.getTag();
        int sheetId = sheet.id;
        try {
            int playingSheetId = this.player.getSheetId();
            if (checked && sheetId != playingSheetId) {
                List<SongRecord> records = this.sheetRepository.getSheetSongs(sheetId);
                if (records.size() > 0) {
                    List<Song> songs = SongConverter.toSongs(records);
                    this.player.playList(songs, 0, sheetId);
                    this.player.start();
                } else {
                    ToastUtil.show(this.activity.getString(R.string.error_empty_sheet), this.activity);
                }
            } else if (checked && sheetId == playingSheetId) {
                this.player.start();
            } else if (!checked) {
                this.player.pause();
            }
            this.notifyDataSetChanged();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
