/*
 * Shows one product's detail page: its price, title, seller, banner of images and video, a
 * parameter table and a description. initView reads the product from the "obj" intent extra, binds
 * the views and builds the adapters, and initData depends on the fields it creates (address, mmkv,
 * paramAdapter). initData renders straight from that product when it carries its user. Otherwise
 * it fetches the product again by id and renders it in the callback, and in both cases it also
 * fetches categories for the processor row. The banner, video player, map and call entries, and
 * the title-bar menu all read the shared product, address and videoUrl fields at the moment they
 * run.
 */
package com.welberix.buyfriends.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.welberix.buyfriends.R;
import com.welberix.buyfriends.base.BaseActivity;
import com.welberix.buyfriends.http.entity.AddressBean;
import com.welberix.buyfriends.http.entity.CateDataBean;
import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.http.entity.TabItem;
import com.welberix.buyfriends.http.entity.UserInfoBean;
import com.welberix.buyfriends.http.entity.VideoImageBean;
import com.welberix.buyfriends.ui.dialog.EvaluationDialog;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import tab.TabItemSource;
import app.tab.TabSelectListener;

import app.shop.ui.ParamAdapter;
import app.shop.ui.VideoBannerAdapter;

import callback.HttpCallback;

import okhttp3.Call;

import request.GetRequest;
import request.DeleteRequest;
import request.HttpRequest;

import app.permission.PermissionRequest;

import app.request.ProductRequest;

import app.support.PopupUtils;

import app.util.ToastUtils;

import app.callbacks.ActionClickListener2;
import app.callbacks.CallPermissionCallback;
import app.callbacks.DeleteProductCallback;
import app.callbacks.DialogClickListener;
import app.callbacks.MediaPreparedListener;
import app.callbacks.NoOpTouchListener;
import app.callbacks.PlayerErrorListener;
import app.callbacks.ProductDetailClickListener;
import app.callbacks.VideoCompletionListener;
import app.callbacks.VideoStopClickListener;

import statusbar.StatusBarUtils;

import app.camera.DialogCallback;

import app.popup.PopupOptions;

import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

import picker.ImagePickCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Passed as the item listener to VideoBannerAdapter in both banner setups in initData, and as the
 * context for every request and popup created here.
 */
public class ProductDetailActivity extends BaseActivity implements VideoBannerAdapter.BannerItemListener {
    public final static int defaultCode = 0;
    /**
     * The product id as a string. It is set in initView and used to build the products/{id} paths
     * for the fetch and the delete request.
     */
    public String productId;
    /**
     * Holds the "obj" extra at first. It is replaced by the fetched product when the extra had no
     * user, so later click handlers see the newer copy.
     */
    public Product product;
    public Banner banner;

    public CommonTabLayout tabLayout;
    public String userName;
    public String userAvatar;
    public RecyclerView recyclerView;
    public TextView ratingText;
    /**
     * Stays null until the categories request succeeds. initData only adds the processor row when
     * this is already set.
     */
    public CateDataBean cateData;
    public ImageView backButton;
    public RelativeLayout videoLayout;
    public TextView emptyDescriptionView;
    public TextView priceView;
    public TextView titleView;
    public TextView quoteCountView;
    public ShapeRelativeLayout containerLayout;
    public TextView sellerNameView;
    public RoundedImageView avatarImage;
    public TitleBar titleBar;
    public ShapeTextView actionButton;
    public ShapeTextView followButton;
    public AndRatingBar ratingBar;
    public TextView sellerNickView;
    public TextView addressView;
    public ShapeTextView distanceView;
    public RelativeLayout callLayout;
    public RelativeLayout mapLayout;
    public TextView descriptionView;
    /**
     * Position 0 shows the parameter list and position 1 shows the video layout, as decided by the
     * tab select listener in initListener.
     */
    public final String[] tabTitles = {"详情", "描述"};
    public final ArrayList<TabItemSource> tabEntries = new ArrayList<>();
    /**
     * Default MMKV store, read for the logged-in user's "user_id" to tell whether the viewer owns
     * the product.
     */
    public MMKV mmkv;
    /**
     * Stays null when the product has no video, which makes playVideo return without doing
     * anything.
     */
    public String videoUrl = null;
    public VideoView videoView;
    public RelativeLayout videoCoverLayout;
    public boolean ready = true;
    /**
     * A value of -1 means no saved position. onPause stores the playback position here and
     * onResume uses it once.
     */
    public int savedPosition = -1;
    public MediaController mediaController;
    public ParamAdapter paramAdapter;
    /**
     * One shared object, created in initView and filled with the seller's coordinates and city by
     * initData. Both map entries pass this same instance, so a tap sends whatever has been filled
     * by then.
     */
    public AddressBean address;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_product_detail;
    }
 //初始化数据
    @Override
    public final void initData() {
        // A null product skips both rendering paths, and only the categories request below runs.
        if (product != null) {
            UserInfoBean userInfo = product.getUser();
            if (userInfo != null) {
                // A non-empty stored token counts as logged in, and only then is the follow state
                // queried for the seller.
                String token = MMKV.defaultMMKV().decodeString("token", "");
                if (!token.isEmpty()) {
                    followUser(product.getUser().getId());

                }
                // address must already exist here; initView creates it before this runs.
                this.address.setLng(product.getUser().getLng());
              this.address.setLat(product.getUser().getLat());
                this.address.setCity(product.getUser().getCity());

                priceView.setText("¥" + product.getPrice());
                sellerNickView.setText(userInfo.getFullName());
                sellerNameView.setText(userInfo.getFirstName());
                addressView.setText(userInfo.getAddress());
                float userRating = userInfo.getRating();
                // A rating of exactly 0 shows the no-rating text. Any other rating is truncated to
                // an int for both the text and the bar, so 4.7 shows "4" and four stars.
                ratingText.setText(userRating == 0 ? "暂无评级" : (int) userInfo.getRating() + "");
                ratingBar.setRating((int) userInfo.getRating());

                // With no avatar URL, the first-name text stays visible on a solid colored
                // background in place of the image.
                if (userInfo.getImageURL() == null || userInfo.getImageURL().isEmpty()) {
                    sellerNameView.setVisibility(View.VISIBLE);
                    containerLayout.setBackgroundColor(Color.parseColor("#FF6C5F"));
                } else {
                    sellerNameView.setVisibility(View.INVISIBLE);
                    // Glide is started only while the activity is still valid. The URL check
                    // repeats what this else branch already ensures.
                    if (!PopupUtils.isActivityInvalid(this)
                            && product.getUser().getImageURL() != null && !product.getUser().getImageURL().isEmpty()) {
                        com.bumptech.glide.Glide.with(this).load(product.getUser().getImageURL()).into(avatarImage);
                    }
                }

                // The stored id is compared with the owner's id turned into a string. The owner
                // gets no call or map entry and an edit-product button. Anyone else also triggers
                // loadUserInfo for the seller.
                String selfUserId = mmkv.decodeString("user_id", "");
                if (selfUserId.equals(product.getUserId() + "")) {
                    callLayout.setVisibility(View.GONE);
                    mapLayout.setVisibility(View.GONE);
                    actionButton.setText("编辑产品");

                } else {
                    loadUserInfo(product.getUserId() + "");
                    callLayout.setVisibility(View.VISIBLE);
                    mapLayout.setVisibility(View.VISIBLE);
                }

                // Distances below 1 show "<1km". Others are truncated, so 3.8 shows "3km 距离".
                distanceView.setText(product.getDistance() < 1 ? "<1km" : (int) product.getDistance() + "km 距离");
                quoteCountView.setText("报价数量:" + product.getOfferCount());
                titleBar.setTitle(product.getName());
                titleView.setText(product.getName());

                if (product.getDescription() == null || product.getDescription().isEmpty()) {
                    emptyDescriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setVisibility(View.GONE);
                } else {
                    emptyDescriptionView.setVisibility(View.GONE);
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(product.getDescription());
                }

                // Images arrive as one comma-separated string, and each piece becomes one banner
                // item. An empty string still gives one item with an empty URL, because split
                // returns a single element. For example, "a.jpg,b.jpg" gives two items.
                ArrayList<VideoImageBean> banners = new ArrayList<>();
                if (product.getImages() != null) {
                    for (String image : product.getImages().split(",")) {
                        VideoImageBean entity = new VideoImageBean();
                        entity.setIsVideo(0);
                        entity.setImgUrl(image);
                        entity.clearShortImg();
                        banners.add(entity);
                    }
                }

                // A video goes in at index 0 so it comes first; "a.jpg,b.jpg" plus a video gives
                // [video, a.jpg, b.jpg]. videoUrl is kept for playVideo.
                if (product.getVideo() != null && !product.getVideo().isEmpty()) {
                    VideoImageBean entity = new VideoImageBean();
                    entity.setIsVideo(1);
                    entity.setImgUrl(product.getVideo());
                    videoUrl = product.getVideo();
                    entity.clearShortImg();
                    banners.add(0, entity);
                }
                banner.setAdapter(new VideoBannerAdapter(this, banners, this));
                banner.addBannerLifecycleObserver(this);
                banner.setIndicator(new CircleIndicator(this));

                // The name is split on single spaces: the first token becomes the brand row and
                // the second the model row, and any later tokens are ignored. For example,
                // "ThinkPad X1 Carbon" gives brand ThinkPad and model X1. A name like "Apple "
                // contains a space but splits into one token, so it gets neither row. A name with
                // no space becomes the brand alone.
                ArrayList<CateDataBean.CateBean> params = new ArrayList<>();
                if (product.getName().contains(" ")) {
                    if (product.getName().split(" ").length > 1) {
                        params.add(new CateDataBean.CateBean("品牌", product.getName().split(" ")[0]));
                        params.add(new CateDataBean.CateBean("型号", product.getName().split(" ")[1]));
                    }
                } else {
                    params.add(new CateDataBean.CateBean("品牌", product.getName()));
                }

                // A null or empty year adds no row.
                if (product.getYear() != null && !product.getYear().isEmpty()) {
                    params.add(new CateDataBean.CateBean("年份", product.getYear()));
                }

                // Delivery code 1 maps to seller and 2 to buyer. Any other code adds no row.
                if (product.getDelivery() == 1) {
                    params.add(new CateDataBean.CateBean("储配", "卖家"));
                } else if (product.getDelivery() == 2) {
                    params.add(new CateDataBean.CateBean("储配", "买家"));
                }

                // Condition codes 1 to 3 map to used, nearly new and new. Other codes add nothing.
                if (product.getCondition() == 1) {
                    params.add(new CateDataBean.CateBean("新旧程度", "二手"));
                } else if (product.getCondition() == 2) {
                    params.add(new CateDataBean.CateBean("新旧程度", "准新"));
                } else if (product.getCondition() == 3) {
                    params.add(new CateDataBean.CateBean("新旧程度", "新"));
                }

                if (product.getComputer() != null) {
                    // The processor row needs cateData, and only the categories request at the end
                    // of initData sets it. That request starts after this code runs, so its reply
                    // adds the row when cateData was still empty here. The first processor with a
                    // matching id wins.
                    if (cateData != null) {
                        for (CateDataBean.ProcessorsBean processor : cateData.getProcessors()) {
                            if (product.getComputer().getProcessorId() == processor.getId()) {
                                params.add(new CateDataBean.CateBean("处理器", processor.getName()));
                                break;
                            }
                        }
                    }

                    // Generation 0 adds no row. Any other value is suffixed, so 11 shows "11代".
                    if (product.getComputer().getGeneration() != 0) {
                        params.add(new CateDataBean.CateBean("代", product.getComputer().getGeneration() + "代"));
                    }

                    // Each code from 1 to 4 maps to a fixed size label. Codes outside that range
                    // add no storage row, and the memory, disk and screen chains below work the
                    // same way.
                    if (product.getComputer().getSsd() == 1) {
                        params.add(new CateDataBean.CateBean("固态硬盘", "128GB"));
                    } else if (product.getComputer().getSsd() == 2) {
                        params.add(new CateDataBean.CateBean("固态硬盘", "256GB"));
                    } else if (product.getComputer().getSsd() == 3) {
                        params.add(new CateDataBean.CateBean("固态硬盘", "512GB"));
                    } else if (product.getComputer().getSsd() == 4) {
                        params.add(new CateDataBean.CateBean("固态硬盘", "1T"));
                    }

                    // Memory codes run from 1 to 6, ending at ">32GB".
                    if (product.getComputer().getMemory() == 1) {
                        params.add(new CateDataBean.CateBean("内存", "2GB"));
                    } else if (product.getComputer().getMemory() == 2) {
                        params.add(new CateDataBean.CateBean("内存", "4GB"));
                    } else if (product.getComputer().getMemory() == 3) {
                        params.add(new CateDataBean.CateBean("内存", "8GB"));
                    } else if (product.getComputer().getMemory() == 4) {
                        params.add(new CateDataBean.CateBean("内存", "16GB"));
                    } else if (product.getComputer().getMemory() == 5) {
                        params.add(new CateDataBean.CateBean("内存", "32GB"));
                    } else if (product.getComputer().getMemory() == 6) {
                        params.add(new CateDataBean.CateBean("内存", ">32GB"));
                    }

                    if (product.getComputer().getHdd() == 1) {
                        params.add(new CateDataBean.CateBean("硬盘驱动器", "512GB"));
                    } else if (product.getComputer().getHdd() == 2) {
                        params.add(new CateDataBean.CateBean("硬盘驱动器", "1T"));
                    } else if (product.getComputer().getHdd() == 3) {
                        params.add(new CateDataBean.CateBean("硬盘驱动器", "2T"));
                    }

                    // Screen codes 1 to 7 map to inch ranges; 4 to 7 are ranges or an open upper
                    // bound.
                    if (product.getComputer().getScreenSize() == 1) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "13英寸"));
                    } else if (product.getComputer().getScreenSize() == 2) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "15英寸"));
                    } else if (product.getComputer().getScreenSize() == 3) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "17英寸"));
                    } else if (product.getComputer().getScreenSize() == 4) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "18-21英寸"));
                    } else if (product.getComputer().getScreenSize() == 5) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "22-24英寸"));
                    } else if (product.getComputer().getScreenSize() == 6) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "25-27英寸"));
                    } else if (product.getComputer().getScreenSize() == 7) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", ">27英寸"));
                    }
                }

                // A product can carry both a computer and a phone block. In that case both add
                // their rows, including two screen-size rows.
                if (product.getPhone() != null) {
                    if (product.getPhone().getScreenSize() == 1) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "6.1英寸"));
                    } else if (product.getPhone().getScreenSize() == 2) {
                        params.add(new CateDataBean.CateBean("屏幕尺寸", "6.7英寸"));
                    }

                    if (product.getPhone().getStorage() == 1) {
                        params.add(new CateDataBean.CateBean("存储", "128GB"));
                    } else if (product.getPhone().getStorage() == 2) {
                        params.add(new CateDataBean.CateBean("存储", "256GB"));
                    } else if (product.getPhone().getStorage() == 3) {
                        params.add(new CateDataBean.CateBean("存储", "512GB"));
                    }
                }

                // setNewData replaces the whole list. The categories reply later appends the
                // processor row to this list with addData.
                paramAdapter.setNewData(params);
            } else {
                // Reached when the extra's product has no user. The product is fetched again by id
                // and the same rendering is repeated in the callback. The seller section differs
                // slightly: the name is built from first and last name, the address from city and
                // street, and the call and map visibility is left as the layout has it.
                GetRequest activityRequest = new GetRequest(this);
                activityRequest.path("products/" + productId);
                activityRequest.request(new HttpCallback<Product>(this) {
                    @Override
                    public void onSucceed(Product product) {
                        // Replaces the field so the call entry, the title-bar menu and the
                        // categories reply use the fetched product from now on.
                        ProductDetailActivity.this.product = product;
                        distanceView.setText(product.getDistance() < 1 ? "<1km" : (int) ProductDetailActivity.this.product.getDistance() + "km 距离");
                        quoteCountView.setText("报价数量:" + ProductDetailActivity.this.product.getOfferCount());
                        titleBar.setTitle(ProductDetailActivity.this.product.getName());
                        titleView.setText(ProductDetailActivity.this.product.getName());

                        if (ProductDetailActivity.this.product.getDescription() == null || ProductDetailActivity.this.product.getDescription().isEmpty()) {
                            emptyDescriptionView.setVisibility(View.VISIBLE);
                            descriptionView.setVisibility(View.GONE);
                        } else {
                            emptyDescriptionView.setVisibility(View.GONE);
                            descriptionView.setVisibility(View.VISIBLE);
                            descriptionView.setText(ProductDetailActivity.this.product.getDescription());
                        }

                        ArrayList<VideoImageBean> banners = new ArrayList<>();
                        if (ProductDetailActivity.this.product.getImages() != null) {
                            for (String image : ProductDetailActivity.this.product.getImages().split(",")) {
                                VideoImageBean entity = new VideoImageBean();
                                entity.setIsVideo(0);
                                entity.setImgUrl(image);
                                entity.clearShortImg();
                                banners.add(entity);
                            }
                        }

                        if (ProductDetailActivity.this.product.getVideo() != null && !ProductDetailActivity.this.product.getVideo().isEmpty()) {
                            VideoImageBean entity = new VideoImageBean();
                            entity.setIsVideo(1);
                            entity.setImgUrl(ProductDetailActivity.this.product.getVideo());
                            videoUrl = ProductDetailActivity.this.product.getVideo();
                            entity.clearShortImg();
                            banners.add(0, entity);
                        }
                        banner.setAdapter(new VideoBannerAdapter(ProductDetailActivity.this, banners, ProductDetailActivity.this));
                        banner.addBannerLifecycleObserver(ProductDetailActivity.this);
                        banner.setIndicator(new CircleIndicator(ProductDetailActivity.this));

                        ArrayList<CateDataBean.CateBean> params = new ArrayList<>();
                        if (ProductDetailActivity.this.product.getName().contains(" ")) {
                            if (ProductDetailActivity.this.product.getName().split(" ").length > 1) {
                                params.add(new CateDataBean.CateBean("品牌", ProductDetailActivity.this.product.getName().split(" ")[0]));
                                params.add(new CateDataBean.CateBean("型号", ProductDetailActivity.this.product.getName().split(" ")[1]));
                            }
                        } else {
                            params.add(new CateDataBean.CateBean("品牌", ProductDetailActivity.this.product.getName()));
                        }

                        if (ProductDetailActivity.this.product.getYear() != null && !ProductDetailActivity.this.product.getYear().isEmpty()) {
                            params.add(new CateDataBean.CateBean("年份", ProductDetailActivity.this.product.getYear()));
                        }

                        if (ProductDetailActivity.this.product.getDelivery() == 1) {
                            params.add(new CateDataBean.CateBean("储配", "卖家"));
                        } else if (ProductDetailActivity.this.product.getDelivery() == 2) {
                            params.add(new CateDataBean.CateBean("储配", "买家"));
                        }

                        if (ProductDetailActivity.this.product.getCondition() == 1) {
                            params.add(new CateDataBean.CateBean("新旧程度", "二手"));
                        } else if (ProductDetailActivity.this.product.getCondition() == 2) {
                            params.add(new CateDataBean.CateBean("新旧程度", "准新"));
                        } else if (ProductDetailActivity.this.product.getCondition() == 3) {
                            params.add(new CateDataBean.CateBean("新旧程度", "新"));
                        }

                        if (ProductDetailActivity.this.product.getComputer() != null) {
                            // Whether this row is added depends on reply order. If categories
                            // already arrived, it is added here. If not, the categories reply
                            // appends it after this list is set.
                            if (cateData != null) {
                                for (CateDataBean.ProcessorsBean processor : cateData.getProcessors()) {
                                    if (ProductDetailActivity.this.product.getComputer().getProcessorId() == processor.getId()) {
                                        params.add(new CateDataBean.CateBean("处理器", processor.getName()));
                                        break;
                                    }
                                }
                            }

                            if (ProductDetailActivity.this.product.getComputer().getGeneration() != 0) {
                                params.add(new CateDataBean.CateBean("代", ProductDetailActivity.this.product.getComputer().getGeneration() + "代"));
                            }

                            if (ProductDetailActivity.this.product.getComputer().getSsd() == 1) {
                                params.add(new CateDataBean.CateBean("固态硬盘", "128GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getSsd() == 2) {
                                params.add(new CateDataBean.CateBean("固态硬盘", "256GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getSsd() == 3) {
                                params.add(new CateDataBean.CateBean("固态硬盘", "512GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getSsd() == 4) {
                                params.add(new CateDataBean.CateBean("固态硬盘", "1T"));
                            }

                            if (ProductDetailActivity.this.product.getComputer().getMemory() == 1) {
                                params.add(new CateDataBean.CateBean("内存", "2GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getMemory() == 2) {
                                params.add(new CateDataBean.CateBean("内存", "4GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getMemory() == 3) {
                                params.add(new CateDataBean.CateBean("内存", "8GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getMemory() == 4) {
                                params.add(new CateDataBean.CateBean("内存", "16GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getMemory() == 5) {
                                params.add(new CateDataBean.CateBean("内存", "32GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getMemory() == 6) {
                                params.add(new CateDataBean.CateBean("内存", ">32GB"));
                            }

                            if (ProductDetailActivity.this.product.getComputer().getHdd() == 1) {
                                params.add(new CateDataBean.CateBean("硬盘驱动器", "512GB"));
                            } else if (ProductDetailActivity.this.product.getComputer().getHdd() == 2) {
                                params.add(new CateDataBean.CateBean("硬盘驱动器", "1T"));
                            } else if (ProductDetailActivity.this.product.getComputer().getHdd() == 3) {
                                params.add(new CateDataBean.CateBean("硬盘驱动器", "2T"));
                            }

                            if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 1) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "13英寸"));
                            } else if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 2) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "15英寸"));
                            } else if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 3) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "17英寸"));
                            } else if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 4) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "18-21英寸"));
                            } else if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 5) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "22-24英寸"));
                            } else if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 6) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "25-27英寸"));
                            } else if (ProductDetailActivity.this.product.getComputer().getScreenSize() == 7) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", ">27英寸"));
                            }
                        }

                        if (ProductDetailActivity.this.product.getPhone() != null) {
                            if (ProductDetailActivity.this.product.getPhone().getScreenSize() == 1) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "6.1英寸"));
                            } else if (ProductDetailActivity.this.product.getPhone().getScreenSize() == 2) {
                                params.add(new CateDataBean.CateBean("屏幕尺寸", "6.7英寸"));
                            }

                            if (ProductDetailActivity.this.product.getPhone().getStorage() == 1) {
                                params.add(new CateDataBean.CateBean("存储", "128GB"));
                            } else if (ProductDetailActivity.this.product.getPhone().getStorage() == 2) {
                                params.add(new CateDataBean.CateBean("存储", "256GB"));
                            } else if (ProductDetailActivity.this.product.getPhone().getStorage() == 3) {
                                params.add(new CateDataBean.CateBean("存储", "512GB"));
                            }
                        }

                        // This replaces any processor row the categories reply may have appended
                        // earlier for the extra's product. In that case cateData was already set,
                        // so the row is rebuilt above.
                        paramAdapter.setNewData(params);

                        // The fetched product must carry a user; this path dereferences it without
                        // a check.
                        UserInfoBean user = ProductDetailActivity.this.product.getUser();
                        address.setLng(user.getLng());
                        address.setLat(user.getLat());
                        address.setCity(user.getCity());
                        priceView.setText("¥" + ProductDetailActivity.this.product.getPrice());
                        // First and last name are concatenated with no separator, so "A" and "B"
                        // give "AB".
                        sellerNickView.setText(user.getFirstName() + user.getLastName());
                        sellerNameView.setText(user.getFirstName());
                        // City and street are joined by one space.
                        addressView.setText(user.getCity() + " " + user.getStreet());
                        ratingText.setText(user.getRating() == 0 ? "暂无评级" : (int) user.getRating() + "");
                        ratingBar.setRating((int) user.getRating());
                        if (user.getImageURL() != null && !user.getImageURL().isEmpty()) {
                            sellerNameView.setVisibility(View.INVISIBLE);
                            if (!PopupUtils.isActivityInvalid(ProductDetailActivity.this)
                                    && user.getImageURL() != null && !user.getImageURL().isEmpty()) {
                                com.bumptech.glide.Glide.with(ProductDetailActivity.this).load(user.getImageURL()).into(avatarImage);
                            }
                            // On this path the owner check and loadUserInfo run only when the
                            // seller has an avatar URL. With no avatar, the action button keeps
                            // its layout text.
                            if (mmkv.decodeString("user_id", "").equals(ProductDetailActivity.this.product.getUserId() + "")) {
                                actionButton.setText("编辑产品");
                            } else {
                                loadUserInfo(ProductDetailActivity.this.product.getUserId() + "");
                            }
                        } else {
                            sellerNameView.setVisibility(View.VISIBLE);
                            containerLayout.setBackgroundColor(Color.parseColor("#FF6C5F"));
                        }
                        if (!MMKV.defaultMMKV().decodeString("token", "").isEmpty()) {
                            followUser(user.getId());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtils.show(e.getMessage());
                        ProductDetailActivity.this.finish();    }
                });
            }
        }

        // Categories are fetched on every initData call, in both paths. The result fills cateData
        // for the processor lookup and adds the processor row to rows built before it, and a
        // failure gets nothing beyond the base callback's handling.
        HttpRequest<GetRequest> httpRequest = new GetRequest(this);
        httpRequest.path("categories");

        httpRequest.request(new HttpCallback<CateDataBean>(ProductDetailActivity.this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onEnd(Call call) {
            }

            @Override
            public void onSucceed(CateDataBean cateDataBean) {
                ProductDetailActivity.this.cateData = cateDataBean;
                // Reads the product field at reply time, so on the fetch path it may still be the
                // extra's copy. The first processor whose id matches is appended as a single row
                // after the rows already shown.
                if (product != null && product.getComputer() != null) {
                    for (CateDataBean.ProcessorsBean processor : cateDataBean.getProcessors()) {
                        if (product.getComputer().getProcessorId() == processor.getId()) {
                            paramAdapter.addData(Collections.singletonList(new CateDataBean.CateBean("处理器", processor.getName())));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }

    @Override
    public final void initListener() {
        // The same listener class serves the action button with 0 and the back icon with 1.
        actionButton.setOnClickListener(new ProductDetailClickListener(this, 0));
        followButton.setOnClickListener(new DialogClickListener(5, this));
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabReselect() {
            }

            @Override
            public void onTabSelect(int position) {
                // Only position 1 shows the video layout. Every other position shows the parameter
                // list and hides the video layout, keeping its space.
                if (position == 1) {
                    videoLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    videoLayout.setVisibility(View.INVISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });

        containerLayout.setOnClickListener(new ActionClickListener2(5, this));
        backButton.setOnClickListener(new ProductDetailClickListener(this, 1));
    }

    @Override
    public final void initView() {
        mmkv = MMKV.defaultMMKV();
        // The "obj" extra must be present, because productId is derived from it right away.
        product = getIntent().getParcelableExtra("obj");
        productId = product.getId() + "";

        // Adjusts the status bar over contentView and switches it to light mode before the views
        // are bound.
        StatusBarUtils.setStatusBar(this, contentView);
        StatusBarUtils.setLightMode(this);

        banner = findViewById(R.id.banner);
        priceView = findViewById(R.id.priceTextView);
        titleView = findViewById(R.id.titleText);
        quoteCountView = findViewById(R.id.quoteCount);

        containerLayout = findViewById(R.id.memberContainer);
        sellerNameView = findViewById(R.id.sellerName);
        avatarImage = findViewById(R.id.avatarImage);
        backButton = findViewById(R.id.icon_back);
        sellerNickView = findViewById(R.id.sellerNickName);

        // Tapping the address text opens MapActivity with goodsDetail set to 1 and the shared
        // address under "obj". The map entry below does the same.
        addressView = findViewById(R.id.decsribText);
        this.address = new AddressBean();
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity.this, MapActivity.class);
                intent.putExtra("goodsDetail", 1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", address);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        distanceView = findViewById(R.id.distance);

        callLayout = findViewById(R.id.contactSeller);
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The seller's user must be set by the time of a tap. An empty or missing phone
                // makes the tap do nothing. Otherwise CALL_PHONE is requested and
                // CallPermissionCallback handles the result.
                String phone = product.getUser().getPhone();
                if (phone == null || phone.isEmpty()) {
                    return;
                }
                PermissionRequest permissionRequest = new PermissionRequest(ProductDetailActivity.this);
                permissionRequest.permission(android.Manifest.permission.CALL_PHONE);
                permissionRequest.request(new CallPermissionCallback(ProductDetailActivity.this));

            }
        });

        mapLayout = findViewById(R.id.goMap);

        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductDetailActivity.this, MapActivity.class);
                intent.putExtra("goodsDetail", 1);
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", address);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        actionButton = findViewById(R.id.getQuote);
        ratingText = findViewById(R.id.sellerStamp);
        ratingBar = findViewById(R.id.ratingBar);
        followButton = findViewById(R.id.followButton);
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.productTab);
        recyclerView = findViewById(R.id.productParams);
        videoLayout = findViewById(R.id.videoTabL);
        descriptionView = findViewById(R.id.description);
        emptyDescriptionView = findViewById(R.id.decription);

        // One tab entry is built per title, in order, and the layout receives a copy of the list.
        for (String title : tabTitles) {
            tabEntries.add(new TabItem(title));
        }
        tabLayout.setTabData(new ArrayList<>(tabEntries));

        tabLayout.setCurrentTab(0);
        paramAdapter = new ParamAdapter();
        recyclerView.setAdapter(paramAdapter);
        // The rating bar only displays the seller's rating; disabling it stops users from changing
        // it.
        ratingBar.setEnabled(false);

        videoView = findViewById(R.id.player);
        videoCoverLayout = findViewById(R.id.videoCoverLayer);
        ImageView pauseButton = findViewById(R.id.pauseBtn);
        pauseButton.setOnClickListener(new VideoStopClickListener(this));

        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        // A timeout of 0 keeps the controller visible until it is hidden explicitly.
        mediaController.show(0);
        // Completion, error, prepared and touch handling are all delegated to separate listener
        // classes.
        videoView.setOnCompletionListener(new VideoCompletionListener(ProductDetailActivity.this));
        videoView.setOnErrorListener(new PlayerErrorListener());
        videoView.setOnPreparedListener(new MediaPreparedListener());
        videoView.setOnTouchListener(new NoOpTouchListener());
    }

    @Override
    public final void refreshViewState() {
    }

    @Override
    public final void setupTitleBar(TitleBar titleBar) {
        // The owner sees share and delete; anyone else sees share and rate. The options are
        // written as one comma-separated string and split into menu items.
        String options = mmkv.decodeString("user_id", "").equals(product.getUserId() + "") ? "分享,删除" : "分享,评价";
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.anchorView = titleBar;

        String[] items = options.split(",");

        ImagePickCallback imagePickCallback = new ImagePickCallback() {
            @Override
            public void onSelect(String result) {
                // The chosen item is matched on its exact label text. Rate opens EvaluationDialog,
                // and share only shows its own label in a toast.
                if (result.equals("评价")) {
                    PopupOptions popupOptions = new PopupOptions();
                    EvaluationDialog evaluationDialog = new EvaluationDialog(ProductDetailActivity.this, new DialogCallback(8, ProductDetailActivity.this));
                    evaluationDialog.popupInfo = popupOptions;
                    evaluationDialog.show();
                } else if (result.equals("删除")) {
                    // Sends DELETE to products/{id}, and DeleteProductCallback handles the reply.
                    HttpRequest<DeleteRequest> httpRequest = new DeleteRequest(ProductDetailActivity.this);
                    ProductRequest productRequest = new ProductRequest();
                    productRequest.setPath("products/" + productId);
                    httpRequest.api(productRequest);
                    httpRequest.request(new DeleteProductCallback(ProductDetailActivity.this, ProductDetailActivity.this));
                } else if (result.equals("分享")) {
                    ToastUtils.show(result);
                }
            }
        };

        AttachListPopupView dialogMenu = new AttachListPopupView(ProductDetailActivity.this);
        dialogMenu.data = items;
        dialogMenu.iconIds = null;
        dialogMenu.contentGravity = Gravity.CENTER;
        dialogMenu.selectListener = imagePickCallback;
        dialogMenu.popupInfo = popupOptions;
        dialogMenu.show();
    }

    /**
     * Sends a GET to auth/me/follow with the target user's id set on the request object. The
     * button's state comes only from the reply's "success" flag.
     */
    public final void followUser(int targetId) {
        HttpRequest<GetRequest> httpRequest = new GetRequest(this);
        ProductRequest productRequest = new ProductRequest();
        productRequest.setPath("auth/me/follow");
        productRequest.setUserId(targetId + "");
        httpRequest.api(productRequest);
        httpRequest.request(new HttpCallback<Object>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(Object result) {
                try {
                    // The reply object's string form must be JSON. optBoolean returns false when
                    // "success" is missing, so a reply without it shows the follow button.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    boolean isFollowing = jsonObject.optBoolean("success");
                    // When true, the button is marked selected with the followed text and then
                    // hidden. Otherwise it is unselected and shown.
                    if (isFollowing) {
                        followButton.setSelected(true);
                        followButton.setText("已关注");
                        followButton.setVisibility(View.GONE);
                    } else {
                        followButton.setSelected(false);
                        followButton.setText("关注");
                        followButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    // unparsable response: leave the follow button as it is
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the playback position before stopPlayback releases the player, so onResume can
        // seek back to it.
        savedPosition = videoView.getCurrentPosition();
        videoView.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores only a position that was actually saved, then resets it to -1 so it is used
        // once.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition);
            savedPosition = -1;
        }
    }

    /**
     * Stores the seller's concatenated name and avatar URL in userName and userAvatar for other
     * code to read. A failed request is toasted and leaves both fields unchanged.
     */
    public final void loadUserInfo(String userId) {
        GetRequest activityRequest = new GetRequest(this);
        activityRequest.path("auth/user/" + userId);
        activityRequest.request(new HttpCallback<UserInfoBean>(this) {
            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    String name = userInfoBean.getFirstName() + userInfoBean.getLastName();
                    ProductDetailActivity.this.userName = name;
                    ProductDetailActivity.this.userAvatar = userInfoBean.getImageURL();
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    public final void playVideo() {
        // Returns silently when the product has no video. A URL containing "http" goes through
        // setVideoURI; anything else is treated as a local file path.
        if (videoUrl != null) {
            if (videoUrl.contains("http")) {
                Uri uri = Uri.parse(videoUrl);
                videoView.setVideoURI(uri);
            } else {
                videoView.setVideoPath(videoUrl);
            }
            videoCoverLayout.setVisibility(View.VISIBLE);
            // Sizes the player to the full display in pixels, so metrics of 1080 by 2340 give a
            // 1080 by 2340 layout. Playback starts right after, over the visible cover layer.
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
            lp.addRule(RelativeLayout.ALIGN_TOP);
            videoView.setLayoutParams(lp);
            videoView.start();
        }
    }
}
