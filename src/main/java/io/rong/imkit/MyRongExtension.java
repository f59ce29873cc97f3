/*
 * Extends the chat input extension with a top action bar and a common-word panel. The constructor
 * inflates the bar and looks up the superclass's non-public fields and methods by reflection.
 * Those handles are used to replace the superclass's emoticon-toggle, plugin-toggle and edit-text
 * handlers with versions that also hide the common-word panel. CommonWordAdapter is the panel's
 * view state, and every board switch keeps its visibility consistent with the emoticon, plugin and
 * keyboard boards. Each bar button forwards to an optional listener set through the setters.
 */
package io.rong.imkit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import pl.droidsonroids.gif.GifImageView;

public class MyRongExtension extends RongExtension {

    /**
     * Optional callbacks for the bar buttons; each click handler checks for null, so clicking with
     * no listener set does nothing.
     */
    private MyExtensionYuYueListener myExtensionYuYueListener;
    private MyExtensionHistoryListener myExtensionHistoryListener;
    private MyExtensionPingjiaListener myExtensionPingjiaListener;
    private MyExtensionOnExtButtonlistener myExtensionOnExtButtonlistener;
    /**
     * Handles to no-argument methods declared on RongExtension or above, looked up once in
     * addActionBar and invoked on this instance.
     */
    private Method isKeyBoardActive ;
    private Method hideInputKeyBoard ;
    private Method setEmoticonBoard ;
    private Method hidePluginBoard ;
    private Method setPluginBoard;
    private Method hideEmoticonBoard ;
    private Method showInputKeyBoard ;
    /**
     * Inflated bar inserted as child 0, so it sits before every child the superclass added.
     */
    private View topActionBar;
    private View pingjia;
    private View common_word;
    private CommonWordAdapter commonWordAdapter;
    private GifImageView vr_looking;
    private View yuyueView;
    /**
     * The superclass's container, read by reflection; it is marked selected whenever the keyboard
     * or the common-word panel is brought up.
     */
    private ViewGroup mContainerLayout;

    /**
     * addActionBar runs after super() so the reflective reads see whatever the superclass
     * constructor assigned.
     */
    public MyRongExtension(Context context) {
        super(context);
        addActionBar();
    }

    public MyRongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        addActionBar();
    }

    /**
     * Bar types passed to setConversationBarType; only TYPE_OTHER changes the bar here, and every
     * value is also handed to the adapter.
     */
    public static final int TYPE_POST = 0;
    public static final int TYPE_RENT = 1;
    public static final int TYPE_OTHER = 2;
    public static final int TYPE_NEW = 3;

    public void setMyExtensionYuYueListener(MyExtensionYuYueListener myExtensionYuYueListener) {
        this.myExtensionYuYueListener = myExtensionYuYueListener;
    }

    public void setMyExtensionHistoryListener(MyExtensionHistoryListener myExtensionHistoryListener) {
        this.myExtensionHistoryListener = myExtensionHistoryListener;
    }

    public void setMyExtensionPingjiaListener(MyExtensionPingjiaListener myExtensionPingjiaListener) {
        this.myExtensionPingjiaListener = myExtensionPingjiaListener;
    }

    public void setMyExtensionOnExtButtonlistener(MyExtensionOnExtButtonlistener myExtensionOnExtButtonlistener) {
        this.myExtensionOnExtButtonlistener = myExtensionOnExtButtonlistener;
    }

    /**
     * Passing VISIBLE shows the whole bar as well, while GONE or INVISIBLE hides only the yuyue
     * view and leaves the bar's own visibility unchanged.
     */
    public void showYuYueAction(int show) {
        if (show == VISIBLE) {
            topActionBar.setVisibility(VISIBLE);
        }
        yuyueView.setVisibility(show);
    }

    private void addActionBar() {
        // Inflating with a null root means the layout's root parameters are not applied until
        // addView assigns default ones.
        topActionBar = LayoutInflater.from(getContext()).inflate(R.layout.rc_rong_extension_action_bar, null);
        this.addView(topActionBar, 0);
        // Private members of RongExtension are reached by reflection
        mContainerLayout = (ViewGroup)MyRongExtension.getField(getClass().getSuperclass(), "mContainerLayout", this);
        try {
            // super.getClass() still returns the runtime class, so getMethod starts its search at
            // this class and climbs until it finds the private RongExtension method.
            isKeyBoardActive = getMethod(super.getClass(), "isKeyBoardActive", new Class[0]);
            hideInputKeyBoard = getMethod(super.getClass(), "hideInputKeyBoard", new Class[0]);
            setEmoticonBoard= getMethod(super.getClass(), "setEmoticonBoard", new Class[0]);
            hidePluginBoard= getMethod(super.getClass(), "hidePluginBoard", new Class[0]);
            setPluginBoard= getMethod(super.getClass(), "setPluginBoard", new Class[0]);
            hideEmoticonBoard= getMethod(super.getClass(), "hideEmoticonBoard", new Class[0]);
            showInputKeyBoard= getMethod(super.getClass(), "showInputKeyBoard", new Class[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The looked-up methods are private to the superclass, so invoke would throw
        // IllegalAccessException without this.
        isKeyBoardActive.setAccessible(true);
        hideInputKeyBoard.setAccessible(true);
        setEmoticonBoard.setAccessible(true);
        hidePluginBoard.setAccessible(true);
        setPluginBoard.setAccessible(true);
        hideEmoticonBoard.setAccessible(true);
        showInputKeyBoard.setAccessible(true);
        pingjia = topActionBar.findViewById(R.id.pingjia);
        pingjia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myExtensionPingjiaListener != null) {
                    myExtensionPingjiaListener.onTapPingjia();
                }
            }
        });

        common_word = topActionBar.findViewById(R.id.common_word);
        common_word.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the keyboard is up, it is hidden first and the panel toggle is delayed by
                    // 200 ms, so the panel appears after the keyboard is gone. Otherwise the
                    // toggle runs immediately. The plugin and emoticon boards are hidden
                    // synchronously in both cases, before the delayed runnable runs.
                    if ((Boolean)isKeyBoardActive.invoke(MyRongExtension.this)) {
                        hideInputKeyBoard.invoke(MyRongExtension.this);
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setCommonWordBoard();
                            }
                        }, 200);
                    } else {
                        setCommonWordBoard();
                    }
                    hidePluginBoard.invoke(MyRongExtension.this);
                    hideEmoticonBoard.invoke(MyRongExtension.this);
                    // Fires after every common-word click, including when the panel is being
                    // closed.
                    if (myExtensionOnExtButtonlistener != null) {
                        myExtensionOnExtButtonlistener.onClick();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        vr_looking = (GifImageView) topActionBar.findViewById(R.id.vr_looking);

        topActionBar.findViewById(R.id.house_history).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myExtensionHistoryListener != null) {
                    myExtensionHistoryListener.onTapHistory();
                }
            }
        });
        yuyueView = topActionBar.findViewById(R.id.yy);
        yuyueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myExtensionYuYueListener != null) {
                    myExtensionYuYueListener.onTapYuYue();
                }
            }
        });

        // Created before the listeners below are attached, because they call setVisibility on it.
        commonWordAdapter = new CommonWordAdapter();
        // The superclass's listener and views are captured as finals so the replacement handlers
        // can forward to them.
        final IExtensionClickListener mExtensionClickListener = (IExtensionClickListener)getField(MyRongExtension.this.getClass().getSuperclass(), "mExtensionClickListener", this);
        final ImageView mEmoticonToggle = (ImageView)getField(MyRongExtension.this.getClass().getSuperclass(), "mEmoticonToggle", this);
        if(mEmoticonToggle != null) {
            // Replaces the superclass's click handler on the emoticon toggle. It forwards to
            // mExtensionClickListener and repeats the same keyboard-then-200 ms ordering used for
            // common words, then hides the plugin board and the common-word panel.
            mEmoticonToggle.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mExtensionClickListener != null) {
                        mExtensionClickListener.onEmoticonToggleClick(v, MyRongExtension.this);
                    }
                    try {
                        if ((Boolean)isKeyBoardActive.invoke(MyRongExtension.this)) {
                            hideInputKeyBoard.invoke(MyRongExtension.this);
                            getHandler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        setEmoticonBoard.invoke(MyRongExtension.this);
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 200);
                        } else {
                            setEmoticonBoard.invoke(MyRongExtension.this);
                        }

                        hidePluginBoard.invoke(MyRongExtension.this);
                        if (commonWordAdapter != null) {
                            commonWordAdapter.setVisibility(GONE);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        ImageView mPluginToggle = (ImageView)getField(MyRongExtension.this.getClass().getSuperclass(), "mPluginToggle", this);
        if(mPluginToggle != null) {
            // Unlike the emoticon toggle, this does not check the keyboard first; setPluginBoard
            // is invoked immediately, and then the common-word panel is hidden.
            mPluginToggle.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (mExtensionClickListener != null) {
                        mExtensionClickListener.onPluginToggleClick(v, MyRongExtension.this);
                    }
                    try {
                        setPluginBoard.invoke(MyRongExtension.this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    if (commonWordAdapter != null) {
                        commonWordAdapter.setVisibility(GONE);
                    }
                    if (myExtensionOnExtButtonlistener != null) {
                        myExtensionOnExtButtonlistener.onClick();
                    }
                }
            });
        }
        final EditText mEditText = (EditText)getField(MyRongExtension.this.getClass().getSuperclass(), "mEditText", this);
        // Acts only on ACTION_DOWN, value 0. Returning false lets the EditText still handle the
        // touch for focus and cursor placement.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction() == 0) {
                    if(mExtensionClickListener != null) {
                        mExtensionClickListener.onEditTextClick(mEditText);
                    }
                    // On devices whose brand string matches, the keyboard is not opened through
                    // showInputKeyBoard. Instead the text gets focus, the emoticon toggle is
                    // unselected and the superclass's boolean field isKeyBoardActive is set to
                    // true directly. The local Field variable shadows the Method field of the same
                    // name.
                    if(Build.BRAND.toLowerCase().contains("meizu")) {
                        mEditText.requestFocus();
                        mEmoticonToggle.setSelected(false);
                        try {
                            Field isKeyBoardActive = getPureField(RongExtension.class, "isKeyBoardActive");
                            isKeyBoardActive.set(MyRongExtension.this, true);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            showInputKeyBoard.invoke(MyRongExtension.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after both branches, so the container is marked selected however the
                    // keyboard was requested.
                    MyRongExtension.this.mContainerLayout.setSelected(true);

                    try {
                        hidePluginBoard.invoke(MyRongExtension.this);
                        hideEmoticonBoard.invoke(MyRongExtension.this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    if (commonWordAdapter != null) {
                        commonWordAdapter.setVisibility(GONE);
                    }
                }
                return false;
            }
        });
        // Runs on every layout pass but acts only while the text is non-empty and focused and
        // hasEverDrawn is still false. Example: if the minimum bar height is 50 px, the threshold
        // is 100; with a root height of 1920 and rect.bottom of 1100, hiddenHeight is 820, so
        // hasEverDrawn becomes true and later passes skip this block. If the covered height stays
        // at or below the threshold, the flag stays false and the block repeats on the next
        // layout.
        mEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                boolean hasEverDrawn = (boolean)getField(MyRongExtension.this.getClass().getSuperclass(), "hasEverDrawn", MyRongExtension.this);
                if(mEditText.getText().length() > 0 && mEditText.isFocused() && !hasEverDrawn) {
                    Rect rect = new Rect();
                    mEditText.getWindowVisibleDisplayFrame(rect);
                    int hiddenHeight = mEditText.getRootView().getHeight() - rect.bottom;
                    // The dimension is truncated to int before doubling, so a 50.6 px height gives
                    // a threshold of 100, not 101.
                    if(hiddenHeight > (int)mEditText.getContext().getResources().getDimension(R.dimen.rc_extension_bar_min_height) * 2) {
                        try {
                            Field hasEverDrawn1 = getPureField(MyRongExtension.class.getSuperclass(), "hasEverDrawn");
                            hasEverDrawn1.set(MyRongExtension.this, true);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    if(mExtensionClickListener != null) {
                        mExtensionClickListener.onEditTextClick(mEditText);
                    }

                    try {
                        showInputKeyBoard.invoke(MyRongExtension.this);
                        hidePluginBoard.invoke(MyRongExtension.this);
                        hideEmoticonBoard.invoke(MyRongExtension.this);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    MyRongExtension.this.mContainerLayout.setSelected(true);
                }
            }
        });
    }

    /**
     * Toggles the common-word panel. The first call binds the adapter to this view and shows it.
     * Later calls hide it while reopening the keyboard, or show it again.
     */
    private void setCommonWordBoard() {
        if (commonWordAdapter.isInitialized()) {
            if (commonWordAdapter.getVisibility() == VISIBLE) {
                commonWordAdapter.setVisibility(GONE);
                try {
                    showInputKeyBoard.invoke(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                commonWordAdapter.setVisibility(VISIBLE);
            }
        } else {
            commonWordAdapter.bindView(MyRongExtension.this);
            commonWordAdapter.setVisibility(VISIBLE);
            mContainerLayout.setSelected(true);
        }
    }

    /**
     * Also hides the common-word panel, which the superclass's collapse does not know about.
     */
    @Override
    public void collapseExtension() {
        super.collapseExtension();
        if(commonWordAdapter != null) {
            commonWordAdapter.setVisibility(GONE);
         }
    }

    /**
     * Reports expanded when the common-word panel is open even if every superclass board is
     * closed.
     */
    @Override
    public boolean isExtensionExpanded() {
        return super.isExtensionExpanded() || (commonWordAdapter != null && commonWordAdapter.getVisibility() == VISIBLE);
    }

    /**
     * Goes through performClick so the full click handler runs, including the keyboard check and
     * the listener callback.
     */
    public void trigerCommonWordButton() {
        common_word.performClick();
    }

    /**
     * TYPE_OTHER hides the common-word button; every other value shows it. The adapter receives
     * the type either way.
     */
    public void setConversationBarType(int type) {
        if (type == TYPE_OTHER) {
            common_word.setVisibility(GONE);
        } else {
            common_word.setVisibility(VISIBLE);
        }
        commonWordAdapter.setConversationType(type);
    }

    /**
     * The click listener is replaced only when showing; hiding keeps the previously set listener
     * on the view.
     */
    public void showVrLookingBtn(boolean isShow, OnClickListener onClickListener) {
        if (isShow) {
            vr_looking.setVisibility(VISIBLE);
            vr_looking.setOnClickListener(onClickListener);
        } else {
            vr_looking.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(CommonWordAdapter.onItemClickListener onItemClickListener) {
        commonWordAdapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Reads the named field, declared directly on c, from the given instance. It returns null when
     * access is refused, after printing the stack trace.
     */
    public static Object getField(Class c, String fieldName, MyRongExtension myRongExtension) {
        Field field = getPureField(c, fieldName);
        try {
            return field.get(myRongExtension);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks only at fields declared on c itself, not inherited ones, and makes the field
     * accessible. It returns null when no such field exists.
     */
    public static Field getPureField(Class c, String fieldName) {
        Field field = null;
        try {
            field = c.getDeclaredField(fieldName);
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return field;
    }

    /**
     * Looks for a method declared on clazz under any access, then for a public one including
     * inherited ones, then repeats on the superclass. Example: for "hideInputKeyBoard" starting at
     * MyRongExtension, both lookups miss here, and the recursion finds the private declaration on
     * RongExtension. It returns null after passing Object with no match.
     */
    public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypes) throws Exception {
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e2) {
                Class<?> superClazz = clazz.getSuperclass();
                if (superClazz == null) {
                    return null;
                } else {
                    method = getMethod(superClazz, methodName, parameterTypes);
                }
            }
        }
        return method;
    }

    /**
     * Fired by the house_history view in the bar.
     */
    public interface MyExtensionHistoryListener {
        void onTapHistory();
    }

    public interface MyExtensionPingjiaListener {
        void onTapPingjia();
    }

    public interface MyExtensionYuYueListener {
        void onTapYuYue();
    }

    /**
     * Fired after every click on the common-word button and the plugin toggle, but not the
     * emoticon toggle.
     */
    public interface MyExtensionOnExtButtonlistener {
        void onClick();
    }
}
