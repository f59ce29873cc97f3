// Stand-in for RongCloud IM SDK: io.rong.imkit.RongExtension, the input bar under a conversation: an
// emoticon toggle, the text field, a send button (shown while there is text) and a plugin toggle, with
// the emoticon board and the plugin board (the plugins of the registered extension modules) below.
// Plugins start activities and ask permissions through it; the results come back to the plugin.
// Views are built in code. The private members keep the names an app subclass reaches by reflection.
package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.common.RLog;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private static final String TAG = "RongExtension";
    private static final String[] EMOTICONS = {"😀", "😂", "😊", "😍", "😘", "😎", "👍", "👏", "🙏", "🌹", "❤", "🎉"};

    private ViewGroup mContainerLayout;
    private ImageView mEmoticonToggle;
    private EditText mEditText;
    private TextView mSendToggle;
    private ImageView mPluginToggle;
    private LinearLayout mEmoticonBoard;
    private LinearLayout mPluginBoard;
    private IExtensionClickListener mExtensionClickListener;
    /** The keyboard has been seen open at least once (its height is known). */
    private boolean hasEverDrawn;
    /** The soft keyboard is open for the text field. */
    private boolean isKeyBoardActive;
    private int keyboardHeight;

    private Fragment mFragment;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private final List<IExtensionModule> mAttachedModules = new ArrayList<>();

    public RongExtension(Context context) {
        super(context);
        initView();
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        RongContext.init(getContext());
        setOrientation(VERTICAL);
        int pad = dp(6);

        // The bar holds no voice-input toggle, unlike the SDK's input bar, which can swap the text
        // field for a hold-to-talk button.
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        mContainerLayout = bar;

        mEmoticonToggle = new ImageView(getContext());
        mEmoticonToggle.setContentDescription("emoticon");
        mEmoticonToggle.setImageDrawable(textIcon("☺"));
        bar.addView(mEmoticonToggle, new LayoutParams(dp(36), dp(36)));

        mEditText = new EditText(getContext());
        mEditText.setMaxLines(4);
        bar.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mSendToggle = new TextView(getContext());
        mSendToggle.setText("发送");
        mSendToggle.setGravity(Gravity.CENTER);
        mSendToggle.setPadding(pad, pad, pad, pad);
        mSendToggle.setVisibility(GONE);
        bar.addView(mSendToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(36)));

        mPluginToggle = new ImageView(getContext());
        mPluginToggle.setContentDescription("plugins");
        mPluginToggle.setImageDrawable(textIcon("+"));
        bar.addView(mPluginToggle, new LayoutParams(dp(36), dp(36)));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmoticonBoard = new LinearLayout(getContext());
        mEmoticonBoard.setOrientation(HORIZONTAL);
        for (final String emoticon : EMOTICONS) {
            TextView item = new TextView(getContext());
            item.setText(emoticon);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = Math.max(0, mEditText.getSelectionStart());
                    mEditText.getText().insert(at, emoticon);
                }
            });
            mEmoticonBoard.addView(item);
        }
        HorizontalScrollView emoticonScroll = new HorizontalScrollView(getContext());
        emoticonScroll.addView(mEmoticonBoard);
        mEmoticonBoard.setTag(emoticonScroll);
        emoticonScroll.setVisibility(GONE);
        addView(emoticonScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPluginBoard = new LinearLayout(getContext());
        mPluginBoard.setOrientation(HORIZONTAL);
        mPluginBoard.setPadding(pad, pad, pad, pad);
        HorizontalScrollView pluginScroll = new HorizontalScrollView(getContext());
        pluginScroll.addView(mPluginBoard);
        mPluginBoard.setTag(pluginScroll);
        pluginScroll.setVisibility(GONE);
        addView(pluginScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmoticonToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onEmoticonToggleClick(v, RongExtension.this);
                }
                if (isKeyBoardActive()) {
                    hideInputKeyBoard();
                }
                setEmoticonBoard();
                hidePluginBoard();
            }
        });
        mPluginToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onPluginToggleClick(v, RongExtension.this);
                }
                setPluginBoard();
            }
        });
        mSendToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                if (mExtensionClickListener != null) {
                    mExtensionClickListener.onSendToggleClick(v, text);
                }
                mEditText.getText().clear();
            }
        });
        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mExtensionClickListener != null) {
                    mExtensionClickListener.onEditTextClick(mEditText);
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean hasText = s.length() > 0;
                mSendToggle.setVisibility(hasText ? VISIBLE : GONE);
                mPluginToggle.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                mEditText.getWindowVisibleDisplayFrame(frame);
                int hidden = mEditText.getRootView().getHeight() - frame.bottom;
                if (hidden > dp(48) * 2) {
                    keyboardHeight = hidden;
                    hasEverDrawn = true;
                }
            }
        });
    }

    // ---------------------------------------------------------------- set-up by the conversation screen

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setExtensionClickListener(IExtensionClickListener listener) {
        mExtensionClickListener = listener;
    }

    /** Binds the bar to a conversation: the registered modules give their plugins for its type. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        mConversationType = type;
        mTargetId = targetId;
        for (IExtensionModule module : mAttachedModules) {
            module.onDetachedFromExtension();
        }
        mAttachedModules.clear();
        mPlugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
            mAttachedModules.add(module);
            List<IPluginModule> plugins = module.getPluginModules(type);
            if (plugins != null) {
                mPlugins.addAll(plugins);
            }
        }
        fillPluginBoard();
    }

    /** Called by the conversation screen when it goes away. */
    public void onDestroy() {
        for (IExtensionModule module : mAttachedModules) {
            module.onDetachedFromExtension();
        }
        mAttachedModules.clear();
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    private void fillPluginBoard() {
        mPluginBoard.removeAllViews();
        for (final IPluginModule plugin : mPlugins) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(dp(8), dp(4), dp(8), dp(4));
            ImageView icon = new ImageView(getContext());
            Drawable drawable = null;
            String title = null;
            try {
                drawable = plugin.obtainDrawable(getContext());
                title = plugin.obtainTitle(getContext());
            } catch (RuntimeException e) {
                RLog.w(TAG, "plugin " + plugin.getClass().getName() + " has no icon or title: " + e);
            }
            icon.setImageDrawable(drawable != null ? drawable : textIcon("•"));
            item.addView(icon, new LayoutParams(dp(48), dp(48)));
            TextView label = new TextView(getContext());
            label.setText(title != null ? title : plugin.getClass().getSimpleName());
            label.setGravity(Gravity.CENTER);
            item.addView(label);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(mFragment, RongExtension.this);
                }
            });
            mPluginBoard.addView(item);
        }
    }

    // ---------------------------------------------------------------- plugins' requests

    /** Starts an activity for a plugin; its result (requestCode 0..255) goes back to the plugin. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        int index = mPlugins.indexOf(plugin);
        if (index < 0) {
            mPlugins.add(plugin);
            index = mPlugins.size() - 1;
        }
        mFragment.startActivityForResult(intent, ((index + 1) << 8) + requestCode);
    }

    /** Hands an activity result to the plugin that asked for it; false when it was not a plugin's. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= mPlugins.size()) {
            return false;
        }
        mPlugins.get(index).onActivityResult(requestCode & 0xff, resultCode, data);
        collapseExtension();
        return true;
    }

    /** Asks permissions for a plugin; the answer goes to the plugin when it takes permission results. */
    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("requestCode must be less than 256");
        }
        int index = mPlugins.indexOf(plugin);
        if (index < 0) {
            mPlugins.add(plugin);
            index = mPlugins.size() - 1;
        }
        mFragment.requestPermissions(permissions, ((index + 1) << 8) + requestCode);
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = (requestCode >> 8) - 1;
        if (index < 0 || index >= mPlugins.size()) {
            return false;
        }
        IPluginModule plugin = mPlugins.get(index);
        if (plugin instanceof IPluginRequestPermissionResultCallback) {
            return ((IPluginRequestPermissionResultCallback) plugin).onRequestPermissionResult(
                    mFragment, this, requestCode & 0xff, permissions, grantResults);
        }
        return false;
    }

    /** Tells the user a permission is missing and offers the app's settings page. */
    public void showRequestPermissionFailedAlter(String content) {
        final Context context = getContext();
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    // ---------------------------------------------------------------- boards and keyboard

    public void collapseExtension() {
        hideEmoticonBoard();
        hidePluginBoard();
        hideInputKeyBoard();
    }

    public boolean isExtensionExpanded() {
        return board(mEmoticonBoard).getVisibility() == VISIBLE || board(mPluginBoard).getVisibility() == VISIBLE;
    }

    private boolean isKeyBoardActive() {
        return isKeyBoardActive;
    }

    private void showInputKeyBoard() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, 0);
        }
        mEmoticonToggle.setSelected(false);
        isKeyBoardActive = true;
    }

    private void hideInputKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        mEditText.clearFocus();
        isKeyBoardActive = false;
    }

    /** Toggles the emoticon board; closing it brings the keyboard back. */
    private void setEmoticonBoard() {
        View board = board(mEmoticonBoard);
        if (board.getVisibility() == VISIBLE) {
            hideEmoticonBoard();
            showInputKeyBoard();
        } else {
            sizeBoard(board);
            board.setVisibility(VISIBLE);
            mEmoticonToggle.setSelected(true);
            mContainerLayout.setSelected(true);
        }
    }

    private void hideEmoticonBoard() {
        board(mEmoticonBoard).setVisibility(GONE);
        mEmoticonToggle.setSelected(false);
    }

    /** Toggles the plugin board; opening it closes the keyboard and the emoticon board. */
    private void setPluginBoard() {
        View board = board(mPluginBoard);
        if (board.getVisibility() == VISIBLE) {
            hidePluginBoard();
        } else {
            if (isKeyBoardActive()) {
                hideInputKeyBoard();
            }
            hideEmoticonBoard();
            sizeBoard(board);
            board.setVisibility(VISIBLE);
            mContainerLayout.setSelected(true);
        }
    }

    private void hidePluginBoard() {
        board(mPluginBoard).setVisibility(GONE);
    }

    private void sizeBoard(View board) {
        ViewGroup.LayoutParams lp = board.getLayoutParams();
        if (lp != null && hasEverDrawn && keyboardHeight > 0) {
            lp.height = keyboardHeight;
            board.setLayoutParams(lp);
        }
    }

    private static View board(LinearLayout content) {
        return (View) content.getTag();
    }

    /** A drawn character, the icon of the toggles and of plugins without one. */
    private Drawable textIcon(final String text) {
        return new ColorDrawable(0) {
            @Override
            public void draw(Canvas canvas) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(getBounds().height() * 0.7f);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(0xff666666);
                canvas.drawText(text, getBounds().exactCenterX(), getBounds().exactCenterY() + paint.getTextSize() / 3, paint);
            }
        };
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
