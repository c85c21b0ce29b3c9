/*
 * Runs the screen for creating or editing a product listing; an incoming "goodsBean" product
 * switches it into edit mode. initView reads the intent extras and resolves the category and brand
 * data. It fills the form from the product when editing, builds the media slots and the year and
 * processor buttons, and wires up the video player, while initListener attaches the submit action
 * and the category and model pickers. A broadcast receiver registered in initView and removed in
 * onDestroy, together with PaymentHandler, sends payment outcomes to checkWeChatPay, which queries
 * the server by productId. The nested listeners and callbacks reach back into the activity through
 * its public fields, so those fields make up the shared state.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.FlowLayoutManager;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.ui.dialog.BrandSelectDialog;
import com.welberix.buyfriends.ui.dialog.CategorySelectDialog;
import com.welberix.buyfriends.ui.dialog.SelectPhotoDialog;
import com.welberix.buyfriends.ui.view.MyRadioGroup;
import com.welberix.buyfriends.ui.view.RangeInputFilter;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;

import callback.HttpCallback;
import okhttp3.Call;
import request.GetRequest;
import request.HttpRequest;

import adapters.ColorAdapter;
import adapters.NameSuggestAdapter;
import app.shop.ui.ProductMediaAdapter;

import app.support.OssUploader;
import app.support.PopupUtils;

import app.callbacks.ActionClickListener2;
import app.callbacks.BrandFocusListener;
import app.callbacks.CameraPermissionCallback;
import app.callbacks.DropDownFocusListener;
import app.callbacks.EmptyRequestCallback3;
import app.callbacks.HideOnCompletionListener;
import app.callbacks.MediaPreparedListener2;
import callbacks.MediaUploadCallback;
import app.callbacks.PaymentCallback;
import app.callbacks.PlayerErrorIgnoreListener;
import app.callbacks.PoiOrCategoryItemClickListener;
import app.callbacks.TouchIgnoreListener;
import app.callbacks.VideoCloseClickListener;

import selection.CategorySelectCallback;
import app.camera.DialogCallback;

import app.popup.PopupOptions;

import itemclick.GoodsItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品 发布和编辑混合的界面
 */
public class ProductEditActivity extends BaseActivity {

    public static final int DEFAULT_FLAG2 = 0;
    public TitleBar titleBar;
    public AutoCompleteTextView seriesEdit;
    public ColorAdapter colorAdapter;
    public ShapeTextView submitView;
    public ProductMediaAdapter mediaAdapter;
    public RecyclerView colorRecyclerView;
    public ShapeEditText nameEdit;
    public ShapeEditText categoryEdit;
    public ShapeEditText modelEdit;
    public RecyclerView mediaRecyclerView;
    public MyRadioGroup yearGroup;
    public MyRadioGroup deliveryGroup;
    public MyRadioGroup conditionGroup;
    public LinearLayout mobileParamsLayout;
    public MyRadioGroup phoneGradeGroup;
    public MyRadioGroup phoneModeGroup;
    public LinearLayout computerParamsLayout;
    public MyRadioGroup processorGroup;
    public MyRadioGroup cpuGroup;
    public MyRadioGroup memoryGroup;
    public MyRadioGroup screenGroup;
    public MyRadioGroup graphicsGroup;
    public MyRadioGroup storageGroup;
    /**
     * The groups the submit reads: the form's cpu, memory, screen and disk groups, and empty groups for the
     * values this form has no buttons for.
     */
    public MyRadioGroup generationGroup, ramGroup, computerScreenSizeGroup, ssdGroup, hddGroup, mobileScreenSizeGroup, mobileStorageGroup;
    /**
     * Stays null for a new listing; when it is non-null, initView fills the form from it and the
     * media list gets a video slot at index 0.
     */
    public Product product = null;
    public boolean freeRelease = false;//是否免费发布
    /**
     * Starts as the edited product's video and is read when media slot 0 is tapped; if it is null,
     * the tap opens the capture/video chooser instead of playing a video.
     */
    public String productVideoPath = null;
    public UserInfoBean userInfo;
    public ShapeEditText priceEdit;
    public int cateId;
    public VideoView videoView;
    public MediaController mediaController;
    /**
     * -1 means no saved position; onPause stores the current playback position here and onResume
     * seeks to it and then sets it back to -1.
     */
    public int playbackPosition = -1;
    public RelativeLayout videoContainer;
    public CateDataBean.CateBean cateBean;
    public CateDataBean cateData;
    public IntentFilter receiverFilter;
    public CategorySelectDialog categoryDialog;
    public BrandSelectDialog brandDialog;
    /**
     * The brand entry from cateBean.getBrands() whose id matches the product's brand id; its
     * product models feed the model picker in initListener.
     */
    public CateDataBean.CateBean selectedCategory;

    /**
     * The entry in selectedCategory.getProductModels() whose id matches the product's model id;
     * when edit data is filled in, its name goes into modelEdit.
     */
    public CateDataBean.CateBean selectedModel;

    /**
     * Builds the path queried by checkWeChatPay; it stays 0 unless code outside this class assigns
     * it.
     */
    public int productId = 0;
    public int selectedIndex = 0;


    public final PaymentHandler paymentHandler = new PaymentHandler();
    /**
     * Registered in initView for the "WeChatPay" action and unregistered in onDestroy, so the two
     * calls must stay paired.
     */
    public final PayResultReceiver payResultReceiver = new PayResultReceiver();

    private class PayResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing "code" extra reads as -2 and so counts as failure; only 0 goes on to ask
            // the server for the payment result.
            int code = intent.getIntExtra("code", -2);
            if (code == 0) {
                ProductEditActivity.checkWeChatPay(ProductEditActivity.this);
            } else {
                Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any message it receives, whatever its content, starts the same server-side payment check as
     * a successful broadcast.
     */
    public class PaymentHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkWeChatPay(ProductEditActivity.this);
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_product_edit;
    }

    /**
     * Order matters: the intent extras must be read and cateBean resolved before the brand list
     * and the category-specific sections are built. videoView is only assigned near the end, which
     * works because the media click handler runs after initView has returned.
     */
    @Override
    public final void initView() {

        receiverFilter = new IntentFilter();
        receiverFilter.addAction("WeChatPay");
        registerReceiver(payResultReceiver, receiverFilter);

        // -1 when the extra is absent; it is then replaced by the product's category id when
        // editing, or otherwise by cateBean's id when one was passed.
        cateId = getIntent().getIntExtra("cateId", -1);
        product = getIntent().getParcelableExtra("goodsBean");//如果商品不为空说明是编辑商品
        if (null != product) {
            productVideoPath = product.getVideo();
        }
        cateBean = getIntent().getParcelableExtra("cateBean");//获取品类数据集合
        cateData = getIntent().getParcelableExtra("mCateDataBean");//获取品类数据集合

        if (product != null) {
            cateId = product.getCategoryId();
        } else {
            if (cateBean != null) {
                cateId = cateBean.getId();
            }
        }

        RelativeLayout fl_layout = findViewById(R.id.fl_layout);

        titleBar = findViewById(R.id.title_bar);

        modelEdit = findViewById(R.id.product_name_edit);
        categoryEdit = findViewById(R.id.product_category_edit);
        seriesEdit = findViewById(R.id.product_series_edit);//系列
        // Editing comes without "cateBean": the product's own category gives the brands.
        if (cateBean == null && product != null && cateData != null) {
            // No break here, so when several categories share the id the last one wins; the later
            // lookup stops at the first match.
            for (CateDataBean.CateBean c : cateData.getCategories()) {
                if (c.getId() == product.getCategoryId()) {
                    cateBean = c;
                }
            }
        }
        ArrayList<String> brandList = new ArrayList<>();
        // When no category is known the brand list is empty, so the suggestion dropdown has
        // nothing to show, but the field still accepts free text.
        List<CateDataBean.CateBean> brands = cateBean == null ? new ArrayList<CateDataBean.CateBean>() : cateBean.getBrands();
        for (CateDataBean.CateBean brand : brands) {
            brandList.add(brand.getName());
        }
        NameSuggestAdapter adapter = new NameSuggestAdapter(this, brandList);
        seriesEdit.setAdapter(adapter);
        seriesEdit.setOnItemClickListener(new PoiOrCategoryItemClickListener(this, brandList, 1));
        // A threshold of 0 lets the brand suggestions appear before the user has typed anything,
        // together with the focus listener that opens the dropdown.
        seriesEdit.setThreshold(0);
        seriesEdit.setOnFocusChangeListener(new DropDownFocusListener(this));

        priceEdit = findViewById(R.id.product_price_edit);
        nameEdit = findViewById(R.id.et_name);
        nameEdit.setFilters(new InputFilter[]{new RangeInputFilter()});

        mediaRecyclerView = findViewById(R.id.media_list_recycler);
        colorRecyclerView = findViewById(R.id.color_list_recycler);

        yearGroup = findViewById(R.id.group_year);
        deliveryGroup = findViewById(R.id.group_delivery);
        ShapeRadioButton delivery_mail = findViewById(R.id.delivery_mail);
        ShapeRadioButton delivery_self = findViewById(R.id.delivery_self);
        ShapeRadioButton delivery_both = findViewById(R.id.delivery_both);

        conditionGroup = findViewById(R.id.group_condition);
        ShapeRadioButton radioNew = findViewById(R.id.condition_new);
        ShapeRadioButton radioOld = findViewById(R.id.condition_old);
        ShapeRadioButton radio95New = findViewById(R.id.condition_95_new);

        //手机特有属性
        mobileParamsLayout = findViewById(R.id.layout_mobile_params);
        phoneGradeGroup = findViewById(R.id.phone_grade_group);//机型等级
        phoneModeGroup = findViewById(R.id.phone_mode_group);

        //电脑或者笔记本特有属性
        computerParamsLayout = findViewById(R.id.layout_computer_params);
        processorGroup = findViewById(R.id.processor_group);
        cpuGroup = findViewById(R.id.cpu_group);//cpu
        memoryGroup = findViewById(R.id.memory_group);//内存
        screenGroup = findViewById(R.id.screen_group);//屏幕尺寸
        graphicsGroup = findViewById(R.id.graphics_group);//显卡
        storageGroup = findViewById(R.id.storage_group);//硬盘
        generationGroup = cpuGroup;
        ramGroup = memoryGroup;
        computerScreenSizeGroup = screenGroup;
        ssdGroup = storageGroup;
        // These three groups are created in code and never added to a layout in this file, so the
        // submit reads groups the user cannot change.
        hddGroup = new MyRadioGroup(this);
        mobileScreenSizeGroup = new MyRadioGroup(this);
        mobileStorageGroup = new MyRadioGroup(this);

        //提交按钮
        submitView = findViewById(R.id.tv_submit);


        //初始化用户信息 主要是为了判断我是否还有免费发布的次数
        HttpRequest<GetRequest> mHttpRequest = new GetRequest(this);
        // Loads the current user to find out whether free posts remain, which decides both
        // freeRelease and the label on the submit button.
        mHttpRequest.path("auth/me");
        mHttpRequest.request(new HttpCallback<UserInfoBean>(this) {
            @Override
            public void onStart(Call call) {

            }

            @Override
            public void onSucceed(UserInfoBean userInfoBean) {
                userInfo = userInfoBean;
                if (userInfoBean != null) {
                    // Example: a free post count of 0 sets the paid label and freeRelease=false,
                    // while a count of 3 gives "3免费发布" and freeRelease=true.
                    if (userInfoBean.getFreePostCount() < 1) {
                        freeRelease = false;
                        submitView.setText("发布费1￥");
                    } else {
                        freeRelease = true;
                        submitView.setText(userInfo.getFreePostCount() + "免费发布");
                    }
                    // When editing, the title set further down in initView contains "编辑", so the
                    // button reads "提交" whatever the free post count is.
                    if (titleBar.getTitle().toString().contains("编辑")) {
                        submitView.setText("提交");
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

        //颜色列表
        colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);
        if (cateData != null) {
            colorAdapter.setNewData(cateData.getColors());
        }


        //======================    编辑商品的时候初始化数据start   ===========================

        if (null != product) {
            //修改名称
            titleBar.setTitle("编辑你的产品");
            nameEdit.setText(product.getPrice());
            priceEdit.setText(product.getDescription());
            if (product.getDelivery() == 1) {
                // Delivery codes 1, 2 and 3 map to mail, self pickup and both; any other value
                // leaves the group with no selection.
                deliveryGroup.check(R.id.delivery_mail);
            } else if (product.getDelivery() == 2) {
                deliveryGroup.check(R.id.delivery_self);
            } else if (product.getDelivery() == 3) {
                deliveryGroup.check(R.id.delivery_both);
            }

            if (product.getCondition() == 1) {
                conditionGroup.check(R.id.condition_new);
            } else if (product.getCondition() == 2) {
                conditionGroup.check(R.id.condition_old);
            } else if (product.getCondition() == 3) {
                conditionGroup.check(R.id.condition_95_new);
            }

            //修改颜色
            if (cateData != null) {
                // Selects the first color whose id equals the product's color id; when nothing
                // matches, the adapter's selection is left untouched.
                for (int i = 0; i < cateData.getColors().size(); i++) {
                    if (cateData.getColors().get(i).getId() == product.getColorId()) {
                        colorAdapter.setSelectedPosition(i);
                        break;
                    }
                }

                categoryEdit.setVisibility(View.VISIBLE);


                // cateData is already known to be non-null inside this block, so only the
                // getCategories() branch of this expression runs.
                List<CateDataBean.CateBean> categories = cateData == null ? new ArrayList<CateDataBean.CateBean>() : cateData.getCategories();

                for (CateDataBean.CateBean c : categories) {
                    if (c.getId() == product.getCategoryId()) {
                        cateBean = c;
                        categoryEdit.setText(c.getName());
                        break;
                    }
                }

                // Finds the product's brand within the resolved category; if neither lookup found
                // a category, the list is empty and selectedCategory stays null.
                for (CateDataBean.CateBean category : cateBean == null ? new ArrayList<CateDataBean.CateBean>() : cateBean.getBrands()) {
                    if (category.getId() == product.getBrandId()) {
                        selectedCategory = category;
                        break;
                    }
                }
                if (selectedCategory != null) {
                    seriesEdit.setText(selectedCategory.getName());

                    // A model can only be found once a brand has been found, because the models
                    // come from the brand entry.
                    for (CateDataBean.CateBean category : selectedCategory.getProductModels()) {
                        if (category.getId() == product.getModelId()) {
                            selectedModel = category;
                            break;
                        }
                    }
                    if (selectedModel != null) {
                        modelEdit.setText(selectedModel.getName());
                    }
                } else {
                    // Fallback when no brand matched: the product name is split on spaces, so "A B
                    // C" puts "A" into the series field and "B" into the model field and drops the
                    // rest; a name without a space fills neither.
                    String productName = product.getName();
                    boolean hasSpace = productName.contains(" ");
                    if (hasSpace) {
                        String[] split = productName.split(" ");
                        if (split.length > 1) {
                            seriesEdit.setText(split[0]);
                            modelEdit.setText(split[1]);
                        }
                    }
                }
            }


            //修改computer
            if (null != product.getComputer()) {
                // cpuSeries codes 1 to 9 select the matching cpu_N button; 0 and any other value
                // leave cpuGroup unchecked.
                if (product.getComputer().getCpuSeries() != 0) {
                    switch (product.getComputer().getCpuSeries()) {
                        case 1:
                            cpuGroup.check(R.id.cpu_1);
                            break;
                        case 2:
                            cpuGroup.check(R.id.cpu_2);
                            break;
                        case 3:
                            cpuGroup.check(R.id.cpu_3);
                            break;
                        case 4:
                            cpuGroup.check(R.id.cpu_4);
                            break;
                        case 5:
                            cpuGroup.check(R.id.cpu_5);
                            break;
                        case 6:
                            cpuGroup.check(R.id.cpu_6);
                            break;
                        case 7:
                            cpuGroup.check(R.id.cpu_7);
                            break;
                        case 8:
                            cpuGroup.check(R.id.cpu_8);
                            break;
                        case 9:
                            cpuGroup.check(R.id.cpu_9);
                            break;
                    }
                }

                // Each spec code below maps directly to the button with the same suffix (screen
                // 1–4, memory 1–6, graphics 1–3, storage 1–7); out-of-range codes select nothing.
                if (product.getComputer().getScreenSize() == 1) {
                    screenGroup.check(R.id.screen_1);
                } else if (product.getComputer().getScreenSize() == 2) {
                    screenGroup.check(R.id.screen_2);
                } else if (product.getComputer().getScreenSize() == 3) {
                    screenGroup.check(R.id.screen_3);
                } else if (product.getComputer().getScreenSize() == 4) {
                    screenGroup.check(R.id.screen_4);
                }

                if (product.getComputer().getMemory() == 1) {
                    memoryGroup.check(R.id.memory_1);
                } else if (product.getComputer().getMemory() == 2) {
                    memoryGroup.check(R.id.memory_2);
                } else if (product.getComputer().getMemory() == 3) {
                    memoryGroup.check(R.id.memory_3);
                } else if (product.getComputer().getMemory() == 4) {
                    memoryGroup.check(R.id.memory_4);
                } else if (product.getComputer().getMemory() == 5) {
                    memoryGroup.check(R.id.memory_5);
                } else if (product.getComputer().getMemory() == 6) {
                    memoryGroup.check(R.id.memory_6);
                }

                if (product.getComputer().getGraphicsCard() == 1) {
                    graphicsGroup.check(R.id.graphics_1);
                } else if (product.getComputer().getGraphicsCard() == 2) {
                    graphicsGroup.check(R.id.graphics_2);
                } else if (product.getComputer().getGraphicsCard() == 3) {
                    graphicsGroup.check(R.id.graphics_3);
                }

                if (product.getComputer().getStorage() == 1) {
                    storageGroup.check(R.id.storage_1);
                } else if (product.getComputer().getStorage() == 2) {
                    storageGroup.check(R.id.storage_2);
                } else if (product.getComputer().getStorage() == 3) {
                    storageGroup.check(R.id.storage_3);
                } else if (product.getComputer().getStorage() == 4) {
                    storageGroup.check(R.id.storage_4);
                } else if (product.getComputer().getStorage() == 5) {
                    storageGroup.check(R.id.storage_5);
                } else if (product.getComputer().getStorage() == 6) {
                    storageGroup.check(R.id.storage_6);
                } else if (product.getComputer().getStorage() == 7) {
                    storageGroup.check(R.id.storage_7);
                }

            }

            // phone
            if (null != product.getPhone()) {
                // Phone mode accepts codes 1–2 and grade accepts 1–3; other values leave the group
                // unchecked.
                if (product.getPhone().getMachineMode() == 1) {
                    phoneModeGroup.check(R.id.phone_mode_1);
                } else if (product.getPhone().getMachineMode() == 2) {
                    phoneModeGroup.check(R.id.phone_mode_2);
                }

                if (product.getPhone().getMachineGrade() == 1) {
                    phoneGradeGroup.check(R.id.phone_grade_1);
                } else if (product.getPhone().getMachineGrade() == 2) {
                    phoneGradeGroup.check(R.id.phone_grade_2);
                } else if (product.getPhone().getMachineGrade() == 3) {
                    phoneGradeGroup.check(R.id.phone_grade_3);
                }

            }

        } else {
            // The category field is only shown when editing; a new listing takes its category from
            // the intent.
            titleBar.setTitle("创建你的产品");
            categoryEdit.setVisibility(View.GONE);
        }


        //初始化适配器
        mediaAdapter = new ProductMediaAdapter(this, new MediaEditHandler() {
            // Slot 0 is treated as the video slot: with a known video it plays full screen and
            // returns, otherwise it opens a chooser. Inside this anonymous handler, `this` is the
            // MediaEditHandler and not the activity, which is why the handler carries an activity
            // field.
            @Override
            public void onMediaClick(int position) {
                // The string is split on commas into the chooser's two entries: capture/video for
                // slot 0 and photo/album for every other slot.
                String itemFunBase = position != 0 ? "拍照,相册" : "拍摄,视频";
                if (position == 0) {
                    if (productVideoPath != null) {
                        // Any path containing "http" is treated as a remote URI; anything else is
                        // passed on as a local file path.
                        if (productVideoPath.contains("http")) {
                            Uri uri = Uri.parse(productVideoPath);
                            videoView.setVideoURI(uri);
                        } else {
                            videoView.setVideoPath(productVideoPath);
                        }
                        videoContainer.setVisibility(View.VISIBLE);
                        //设置屏幕的高度和宽度
                        DisplayMetrics dm = new DisplayMetrics();
                        // The video view is resized to the full display width and height before it
                        // starts, so the overlay container covers the screen.
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int mVideoViewHeight = dm.heightPixels;
                        int mVideoViewWidth = dm.widthPixels;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mVideoViewWidth, mVideoViewHeight);
                        params.addRule(RelativeLayout.ALIGN_TOP);
                        videoView.setLayoutParams(params);
                        videoView.start(); //开始播放视频
                        return;
                    }
                }

                PopupOptions popupOptions = new PopupOptions();
                // CameraPermissionCallback receives the tapped position, so whatever gets picked
                // can be tied to that slot.
                BasePopupView popupView = new SelectPhotoDialog(ProductEditActivity.this, itemFunBase.split(","), new CameraPermissionCallback(this, position));
                popupView.popupInfo = popupOptions;
                popupView.show();
            }
        });

        //图片选择
        ArrayList<LocalMedia> selectItemList = new ArrayList<>();
        if (product != null) {
            if (product.getImages() != null && !product.getImages().isEmpty()) {
                // Each comma-separated image URL becomes a media entry marked as cut, using the
                // URL as both its cut path and its file name, so the adapter can show it like a
                // cropped local pick.
                String[] imageStr = product.getImages().split(",");
                for (String path : imageStr) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setCutPath(path);
                    localMedia.setCut(true);
                    localMedia.setFileName(path);
                    selectItemList.add(localMedia);
                }

                // Pads the image list with blank slots up to five entries. Example: "a.jpg,b.jpg"
                // gives 2 images plus 3 blanks; a string such as "," splits into no parts and
                // takes the case-0 branch with five blanks. Five or more images add no blanks.
                switch (imageStr.length) {
                    case 0:
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        break;
                    case 1:
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        break;
                    case 2:
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        break;
                    case 3:
                        selectItemList.add(new LocalMedia());
                        selectItemList.add(new LocalMedia());
                        break;
                    case 4:
                        selectItemList.add(new LocalMedia());
                        break;
                }

            } else {
                selectItemList.add(new LocalMedia());
                selectItemList.add(new LocalMedia());
                selectItemList.add(new LocalMedia());
                selectItemList.add(new LocalMedia());
                selectItemList.add(new LocalMedia());
                selectItemList.add(new LocalMedia());
            }

        } else {
            selectItemList.add(new LocalMedia());
            selectItemList.add(new LocalMedia());
            selectItemList.add(new LocalMedia());
            selectItemList.add(new LocalMedia());
            selectItemList.add(new LocalMedia());
            selectItemList.add(new LocalMedia());
        }
        // When editing, the video entry is put in front, which keeps index 0 as the video slot
        // that onMediaClick expects; a new listing has a blank entry at index 0 instead.
        if (product != null) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCut(true);
            localMedia.setFileName(product.getVideo());
            localMedia.setCutPath(product.getVideo());
            selectItemList.add(0, localMedia);
        }
        // The list is assigned straight to the adapter's field, so notifyDataSetChanged is needed
        // for the new entries to be drawn.
        mediaAdapter.media = selectItemList;
        mediaAdapter.notifyDataSetChanged();
        mediaRecyclerView.setAdapter(mediaAdapter);
        //添加间距装饰
        mediaRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 25, false));


        //初始化显示不同的产品特有的属性 -- 电脑和手机
        if (cateBean != null) {
            // With a known category its type decides which spec section is visible; processor
            // buttons are only built for "computer", and only when cateData is present.
            String type = cateBean.getType();
            if (null != type && type.equals("computer") && cateData != null) {
                computerParamsLayout.setVisibility(View.VISIBLE);
                mobileParamsLayout.setVisibility(View.GONE);
                List<CateDataBean.ProcessorsBean> processors = cateData.getProcessors();
                for (CateDataBean.ProcessorsBean p : processors) {
                    ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(this, R.layout.item_radio_btn_item, null);
                    radioButton.setText(p.getName());
                    // Processor button ids are offset by 999 from the processor id, and the tag
                    // keeps the plain id as text. Example: processor 3 gets view id 1002 and tag
                    // "3".
                    radioButton.setId(p.getId() + 999);
                    radioButton.setTag(p.getId() + "");
                    // The height is a fixed 60 pixels with 20-pixel bottom and right margins, the
                    // same as for the year buttons below.
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, 60);
                    layoutParams.bottomMargin = 20;
                    layoutParams.rightMargin = 20;
                    if (product != null && product.getComputer() != null) {
                        if (product.getComputer().getProcessorId() == p.getId()) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    } else {
                        radioButton.setChecked(false);
                    }

                    radioButton.setLayoutParams(layoutParams);
                    processorGroup.addView(radioButton);
                }
            } else if (null != type && type.equals("mobile")) {
                computerParamsLayout.setVisibility(View.GONE);
                mobileParamsLayout.setVisibility(View.VISIBLE);
            } else {
                computerParamsLayout.setVisibility(View.GONE);
                mobileParamsLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a category, the section is chosen from the product itself: a computer spec
            // object shows the computer section, otherwise a phone spec object shows the phone
            // section.
            if (null != product && null != product.getComputer() && cateData != null) {
                computerParamsLayout.setVisibility(View.VISIBLE);
                mobileParamsLayout.setVisibility(View.GONE);
                List<CateDataBean.ProcessorsBean> processors = cateData.getProcessors();
                for (CateDataBean.ProcessorsBean p : processors) {
                    ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(this, R.layout.item_radio_btn_item, null);
                    radioButton.setText(p.getName());
                    radioButton.setId(p.getId() + 999);
                    radioButton.setTag(p.getId() + "");
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, 60);
                    layoutParams.bottomMargin = 20;
                    layoutParams.rightMargin = 20;
                    if (product != null && product.getComputer() != null) {
                        if (product.getComputer().getProcessorId() == p.getId()) {
                            radioButton.setChecked(true);
                        } else {
                            radioButton.setChecked(false);
                        }
                    } else {
                        radioButton.setChecked(false);
                    }
                    radioButton.setLayoutParams(layoutParams);
                    processorGroup.addView(radioButton);
                }
            } else if (null != product && null != product.getPhone()) {
                computerParamsLayout.setVisibility(View.GONE);
                mobileParamsLayout.setVisibility(View.VISIBLE);
            } else {
                computerParamsLayout.setVisibility(View.GONE);
                mobileParamsLayout.setVisibility(View.GONE);
            }

        }


        // Builds one button per year from 2015 to 2022, using the year as both id and tag.
        // Example: the product year "2019" checks the button with id 2019; a year outside this
        // range checks nothing.
        for (int i = 2015; i <= 2022; i++) {
            ShapeRadioButton radioButton = (ShapeRadioButton) View.inflate(this, R.layout.item_radio_btn_item, null);
            radioButton.setText(i + "");
            radioButton.setId(i);
            radioButton.setTag(i + "");
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, 60);
            layoutParams.bottomMargin = 20;
            layoutParams.rightMargin = 20;
            if (product != null) {
                if ((i + "").equals(product.getYear())) {
                    radioButton.setChecked(true);
                } else {
                    radioButton.setChecked(false);
                }
            } else {
                radioButton.setChecked(false);
            }

            radioButton.setLayoutParams(layoutParams);
            yearGroup.addView(radioButton);
        }

        //分割布局--一行
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        colorRecyclerView.setLayoutManager(flowLayoutManager);

        //颜色item点击事件
        colorAdapter.setOnItemClickListener(new GoodsItemClickListener(3, this));

        //视频播放器
        videoView = findViewById(R.id.video_view);
        videoContainer = findViewById(R.id.video_container);
        ImageView videoClose = findViewById(R.id.video_close);
        videoClose.setOnClickListener(new VideoCloseClickListener(this));//退出播放 点击事件

        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // show(0) keeps the media controller visible with no timeout instead of letting it hide
        // automatically.
        mediaController.show(0);
        videoView.setOnCompletionListener(new HideOnCompletionListener(this));

        //错误监听
        videoView.setOnErrorListener(new PlayerErrorIgnoreListener());
        videoView.setOnPreparedListener(new MediaPreparedListener2());
        videoView.setOnTouchListener(new TouchIgnoreListener());

        //======================    编辑商品的时候初始化数据end   ===========================
    }

    /**
     * Attaches the submit action and the pickers; the category list is captured once, so a
     * cateData change after this point is not seen by these listeners.
     */
    @Override
    public final void initListener() {

        //提交按钮
        submitView.setOnClickListener(new ActionClickListener2(6, this));

        //类别和型号弹框
        List<CateDataBean.CateBean> categories = cateData == null ? new ArrayList<CateDataBean.CateBean>() : cateData.getCategories();
        categoryEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    if (categories.isEmpty()) {
                        return;
                    }
                    // The category dialog is created on the first focus with the current text as
                    // its filter and then reused for every later focus.
                    if (categoryDialog == null) {
                        categoryDialog = new CategorySelectDialog(ProductEditActivity.this, new CategorySelectCallback(ProductEditActivity.this, categories));
                        categoryDialog.setFilterStr(categoryEdit.getText().toString());
                        categoryDialog.applyFilter(cateData);
                    }

                    // An empty field resets the filter, so the dialog lists every category again
                    // after the text has been cleared.
                    if (categoryEdit.getText().toString().equals("")) {
                        categoryDialog.setFilterStr(categoryEdit.getText().toString());
                        categoryDialog.applyFilter(cateData);
                    }
                    // Only one picker is shown at a time: an open brand dialog is dismissed before
                    // the category dialog is anchored under the field.
                    if (!categoryDialog.isShow()) {
                        if (brandDialog != null && brandDialog.isShow()) {
                            brandDialog.dismiss();
                        }
                        // 以输入框为锚点弹出类别选择框
                        PopupOptions popupOptions = new PopupOptions();
                        popupOptions.anchorView = categoryEdit;
                        categoryDialog.popupInfo = popupOptions;
                        categoryDialog.show();
                    }
                }
            }
        });

        categoryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (categories.isEmpty()) {
                    return;
                }

                // Any change to the category text, including text set in code when a category is
                // picked, moves focus to the series field, whose focus listener opens the brand
                // suggestions; with no categories it does nothing.
                seriesEdit.requestFocus();

            }
        });


        //品牌型号
        modelEdit.setOnFocusChangeListener(new BrandFocusListener(this));

        modelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The model picker only works once a brand with at least one model is known;
                // typing otherwise leaves the text as free input.
                if (selectedCategory != null && !selectedCategory.getProductModels().isEmpty()) {
                    // The first keystroke creates the dialog and shows it anchored to the model
                    // field; later keystrokes reuse it.
                    if (brandDialog == null) {
                        brandDialog = new BrandSelectDialog(ProductEditActivity.this, new DialogCallback(10, ProductEditActivity.this));
                        brandDialog.setFilterStr(modelEdit.getText().toString());
                        brandDialog.applyFilter(BrandSelectDialog.SelectType.Model, selectedCategory);
                        if (!brandDialog.isShow()) {
                            PopupOptions popupOptions = new PopupOptions();
                            popupOptions.anchorView = modelEdit;
                            brandDialog.popupInfo = popupOptions;
                            brandDialog.show();
                        }
                    }
                    // Every change re-filters the models by the typed text and shows the dialog
                    // again only if it is hidden and the filter left at least one model.
                    brandDialog.setFilterStr(s.toString());
                    brandDialog.applyFilter(BrandSelectDialog.SelectType.Model, selectedCategory);
                    if (!brandDialog.isShow() && brandDialog.hasModelItems()) {
                        PopupOptions popupOptions = new PopupOptions();
                        popupOptions.anchorView = modelEdit;
                        brandDialog.popupInfo = popupOptions;
                        brandDialog.show();
                    }
                }
            }

        });

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void refreshViewState() {

    }

    @Override
    public final void initData() {

    }

    /**
     * Removes the receiver registered in initView, so a payment broadcast cannot reach a destroyed
     * activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Saves the playback position before stopping, so onResume can seek back to it.
     */
    @Override
    public final void onPause() {
        super.onPause();
        playbackPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
    }

    /**
     * Only seeks when onPause left a position, then clears it so a later resume does not seek
     * again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (playbackPosition >= 0) {
            videoView.seekTo(playbackPosition);
            playbackPosition = -1;
        }
    }

    /**
     * Shows a loading popup and uploads the entry's cut path; the callback receives the slot index
     * so the result can be placed back into the same slot.
     */
    static public void uploadMedia(ProductEditActivity activity, LocalMedia media, int index) {
        PopupUtils.showLoading(activity, "上传中");
        OssUploader ossUploader = new OssUploader(activity);
        ossUploader.upload(media.getCutPath(), new MediaUploadCallback(activity, index));
    }

    // 向服务器查询产品的支付结果
    static public void checkWeChatPay(ProductEditActivity activity) {
        Log.d("hccccc", "weChatPayCheck产品id：" + activity.productId);
        HttpRequest mHttpRequest = new GetRequest(activity);
        // The result is looked up by productId through the "payment/product/" path and handled by
        // PaymentCallback.
        mHttpRequest.path("payment/product/" + activity.productId);
        mHttpRequest.request(new PaymentCallback(activity, new EmptyRequestCallback3()));
    }

    /**
     * Media slot taps of the editor; keeps the editor for the pickers it opens.
     */
    public abstract class MediaEditHandler implements ProductMediaAdapter.MediaEditListener {
        /**
         * Lets callbacks created inside the handler, where `this` is the handler, reach the
         * enclosing editor.
         */
        public final ProductEditActivity activity = ProductEditActivity.this;
    }
}
