/*
 * Routes a click to one of ten screen actions chosen by the integer action code, casting the
 * shared target to the activity, dialog or fragment that branch expects. Form branches read and
 * trim EditText values and show a toast on invalid input. Otherwise they build a request body,
 * attach it to an ApiRequest or AuthRequest and pass a matching callback class that receives the
 * result. Other branches open dialogs or activities, clear a field or forward dialog text to a
 * listener. The action and target pair must agree, because a mismatched target fails its cast only
 * when the view is clicked.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.view.View;

import com.welberix.buyfriends.http.entity.Product;
import com.welberix.buyfriends.ui.activity.ChangePassActivity;
import com.welberix.buyfriends.ui.activity.FollowActivity;
import com.welberix.buyfriends.ui.activity.ForgetActivity;
import com.welberix.buyfriends.ui.activity.GoodsListActivity;
import com.welberix.buyfriends.ui.activity.InfoActivity;
import com.welberix.buyfriends.ui.activity.MapActivity;
import com.welberix.buyfriends.ui.activity.MyConversationActivity;
import com.welberix.buyfriends.ui.activity.ProductDetailActivity;
import com.welberix.buyfriends.ui.activity.ProductEditActivity;
import com.welberix.buyfriends.ui.activity.SplashActivity;
import com.welberix.buyfriends.ui.dialog.EvaluationDialog;
import com.welberix.buyfriends.ui.dialog.FilterGoodsDialog;
import com.hjq.shape.view.ShapeRadioButton;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiRequest;
import app.net.AuthRequest;
import app.camera.DialogCallback;
import app.enums.PopupPosition;
import app.home.ProfileFragment;
import app.popup.PopupOptions;
import app.request.ModifyPasswordByPhoneRequest;
import app.request.ModifyPasswordRequest;
import app.request.ProductRequest;
import app.util.ToastUtils;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the switch branch; values outside 0 to 9 match no case, so a click does nothing.
     */
    public final int action;
    /**
     * Cast in each branch to that branch's expected type, so it must match the action code or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener2(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ChangePassActivity activity = (ChangePassActivity) target;
                // The new password is trimmed before every check and before it is sent, so
                // surrounding spaces neither count toward the length nor reach the request.
                // Accepted lengths are 6 to 16: "abc" (3) and a 17-character entry both get the
                // length toast, while "abcdef" passes.
                if (activity.newPasswordInput.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入密码");
                } else if (activity.newPasswordInput.getText().toString().trim().length() > 16 || activity.newPasswordInput.getText().toString().trim().length() < 6) {
                    ToastUtils.show("密码应为6-16位");
                } else {
                    ApiRequest apiRequest = new ApiRequest(activity);
                    ModifyPasswordRequest request = new ModifyPasswordRequest();
                    // The old-password field's trimmed text is sent in the request's SMS code
                    // field.
                    request.setSmsCode(activity.oldPasswordInput.getText().toString().trim());
                    request.setPassword(activity.newPasswordInput.getText().toString().trim());
                    apiRequest.setBody(request);
                    // The activity is passed both as the callback's target and as its owner; on a
                    // 200 code the callback finishes it.
                    apiRequest.request(new ChangePassCallback(activity, activity));
                }
                break;
            }
            case 1: {
                ForgetActivity activity = (ForgetActivity) target;
                // The same trimmed 6-to-16 length rule applies, but only to the password field;
                // phone and code are trimmed and sent without checks here.
                if (activity.passwordEditText.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入密码");
                } else if (activity.passwordEditText.getText().toString().trim().length() > 16 || activity.passwordEditText.getText().toString().trim().length() < 6) {
                    ToastUtils.show("密码应为6-16位");
                } else {
                    ApiRequest apiRequest = new ApiRequest(activity);
                    ModifyPasswordByPhoneRequest request = new ModifyPasswordByPhoneRequest();
                    request.setPhone(activity.phoneEditText.getText().toString().trim());
                    request.setPassword(activity.passwordEditText.getText().toString().trim());
                    request.setSmsCode(activity.codeEditText.getText().toString().trim());
                    apiRequest.setBody(request);
                    // On a 200 code ForgetPassCallback sets result code 503 and finishes this
                    // activity.
                    apiRequest.request(new ForgetPassCallback(activity, activity));
                }
                break;
            }
            case 2: {
                GoodsListActivity activity = (GoodsListActivity) target;
                PopupOptions popupOptions = new PopupOptions();
                // The filter panel opens from the right and closes when the user touches outside
                // it; it is built with a DialogCallback carrying code 7 and this activity, plus
                // the activity's category data.
                popupOptions.touchOutsideDismiss = true;
                popupOptions.position = PopupPosition.Right;
                BasePopupView dialog = new FilterGoodsDialog(activity, new DialogCallback(7, activity), activity.cateDataBean, activity.cateBean);
                // The options are assigned before show() is called on the dialog.
                dialog.popupInfo = popupOptions;
                dialog.show();
                break;
            }
            case 3:
                ((MapActivity) target).searchInput.setText("");
                break;
            case 4: {
                MyConversationActivity activity = (MyConversationActivity) target;
                // The confirm dialog appears only for a loaded product that is not yet sold;
                // otherwise the click does nothing.
                if (activity.product != null && !activity.product.isSold()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    boolean owned = activity.product.isOwnedByCurrentUser();
                    // Owners are asked to confirm the sale and other users to confirm the
                    // purchase; only the positive button runs SoldOutDialogListener.
                    builder.setMessage(owned ? "请确认是否销售" : "请确认是否购买");
                    builder.setPositiveButton("确定", new SoldOutDialogListener(activity, activity.product));
                    builder.setNegativeButton("取消", new EmptyDialogClickListener());
                    builder.show();
                }
                break;
            }
            case 5: {
                ProductDetailActivity activity = (ProductDetailActivity) target;
                if (activity.product != null) {
                    int id = activity.product.getUserId();
                    // The seller's numeric user id is passed as a string, e.g. 17 becomes "17".
                    activity.openActivityWithObject(InfoActivity.class, "" + id);
                }
                break;
            }
            case 6: {
                ProductEditActivity activity = (ProductEditActivity) target;
                // Validation runs brand, model, then the nameEdit field, whose empty message asks
                // for a price; the first empty field stops the click with its toast.
                if (activity.seriesEdit.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请填写品牌");
                } else if (activity.modelEdit.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请填写型号");
                } else if (activity.nameEdit.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入价格");
                } else {
                    ProductRequest request = new ProductRequest();
                    request.setCategoryId("" + activity.cateId);
                    Product.ComputerBean bean = new Product.ComputerBean();
                    // The untrimmed brand and model are joined by one space, e.g. "Apple" and "M1"
                    // give "Apple M1", and this string is used for both name and brandModel.
                    String name = activity.seriesEdit.getText().toString() + " " + activity.modelEdit.getText().toString();
                    // Each optional choice is null when nothing is selected (position or checked
                    // id of -1). Radio choices otherwise take the checked button's tag, except
                    // year, which takes the button's visible text.
                    String colorId = activity.colorAdapter.selectedPosition == -1 ? null : "" + activity.cateData.getColors().get(activity.colorAdapter.selectedPosition).getId();
                    String year = activity.yearGroup.getCheckedRadioButtonId() == -1 ? null : ((ShapeRadioButton) activity.findViewById(activity.yearGroup.getCheckedRadioButtonId())).getText().toString();
                    String deliveryMethod = activity.deliveryGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.deliveryGroup.getCheckedRadioButtonId())).getTag();
                    String condition = activity.conditionGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.conditionGroup.getCheckedRadioButtonId())).getTag();
                    String processorType = null;
                    String generation = null;
                    String ram = null;
                    String ssd = null;
                    String hdd = null;
                    String screenSize = null;
                    // Computer specs are read only while the computer section is visible;
                    // otherwise they stay null and setComputer is not called.
                    if (activity.computerParamsLayout.getVisibility() == View.VISIBLE) {
                        processorType = activity.processorGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.processorGroup.getCheckedRadioButtonId())).getTag();
                        generation = activity.generationGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.generationGroup.getCheckedRadioButtonId())).getTag();
                        ram = activity.ramGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.ramGroup.getCheckedRadioButtonId())).getTag();
                        ssd = activity.ssdGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.ssdGroup.getCheckedRadioButtonId())).getTag();
                        hdd = activity.hddGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.hddGroup.getCheckedRadioButtonId())).getTag();
                        screenSize = activity.computerScreenSizeGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.computerScreenSizeGroup.getCheckedRadioButtonId())).getTag();
                        // Integer.parseInt throws on null or non-numeric text, and a null tag has
                        // already become "null". Each empty selection is therefore skipped,
                        // leaving that bean field unset instead of failing the submission.
                        try {
                            bean.setProcessorType(Integer.parseInt(processorType));
                        } catch (Exception e) {
                        }
                        try {
                            bean.setGeneration(Integer.parseInt(generation));
                        } catch (Exception e) {
                        }
                        try {
                            bean.setRam(Integer.parseInt(ram));
                        } catch (Exception e) {
                        }
                        try {
                            bean.setSsd(Integer.parseInt(ssd));
                        } catch (Exception e) {
                        }
                        try {
                            bean.setHdd(Integer.parseInt(hdd));
                        } catch (Exception e) {
                        }
                        try {
                            bean.setScreenSize(Integer.parseInt(screenSize));
                        } catch (Exception e) {
                        }
                        request.setComputer(bean);
                    }
                    StringBuffer buffer = new StringBuffer();
                    String cover = null;
                    // The first media slot becomes the cover, and every later slot with a cut path
                    // is appended to the image list with a trailing comma. Slots without a cut
                    // path are skipped, and a missing list counts as empty.
                    List<LocalMedia> viewList = activity.mediaAdapter.media == null ? new ArrayList<>() : activity.mediaAdapter.media;
                    for (int i = 0; i < viewList.size(); i++) {
                        List<LocalMedia> data = activity.mediaAdapter.media == null ? new ArrayList<>() : activity.mediaAdapter.media;
                        LocalMedia media = data.get(i);
                        if (media.getCutPath() != null && !media.getCutPath().isEmpty()) {
                            if (i == 0) {
                                cover = media.getCutPath();
                            } else {
                                buffer.append(media.getCutPath() + ",");
                            }
                        }
                    }
                    // The buffer holds only images after the first, so a lone cover image fails
                    // this check. Example: one extra image "a/b.jpg" gives "a/b.jpg," with length
                    // 8, which passes.
                    if (buffer.length() < 5) {
                        ToastUtils.show("至少上传一张图片");
                    } else {
                        // Mobile specs reuse the same bean. A checked mobile screen size replaces
                        // the computer value, and if both sections are visible, one object is set
                        // as both computer and mobile.
                        if (activity.mobileParamsLayout.getVisibility() == View.VISIBLE) {
                            if (activity.mobileScreenSizeGroup.getCheckedRadioButtonId() != -1) {
                                screenSize = "" + ((ShapeRadioButton) activity.findViewById(activity.mobileScreenSizeGroup.getCheckedRadioButtonId())).getTag();
                            }
                            String storage = activity.mobileStorageGroup.getCheckedRadioButtonId() == -1 ? null : "" + ((ShapeRadioButton) activity.findViewById(activity.mobileStorageGroup.getCheckedRadioButtonId())).getTag();
                            try {
                                bean.setStorage(Integer.parseInt(storage));
                            } catch (Exception e) {
                            }
                            try {
                                bean.setScreenSize(Integer.parseInt(screenSize));
                            } catch (Exception e) {
                            }
                            request.setMobile(bean);
                        }
                        // Price is read from nameEdit and description from priceEdit.
                        request.setPrice(activity.nameEdit.getText().toString().trim());
                        request.setDescription(activity.priceEdit.getText().toString());
                        request.setName(name);
                        // categoryId was first set from cateId; this second call uses cateBean's
                        // id, or null when cateBean is absent.
                        request.setCategoryId(activity.cateBean == null ? null : "" + activity.cateBean.getId());
                        request.setSelectedCategoryId(activity.selectedCategory == null ? null : "" + activity.selectedCategory.getId());
                        request.setModelId(activity.selectedModel == null ? null : "" + activity.selectedModel.getId());
                        request.setBrandModel(name);
                        request.setYear(year);
                        request.setColorId(colorId);
                        request.setCondition(condition);
                        request.setDeliveryMethod(deliveryMethod);
                        // Drops the trailing comma, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
                        request.setImages(buffer.length() < 5 ? null : buffer.substring(0, buffer.length() - 1));
                        request.setCover(cover);
                        // A new product is published to "products" via ApiRequest. An existing one
                        // is sent via AuthRequest to "products/<id>", e.g. id 42 gives
                        // "products/42".
                        if (activity.product == null) {
                            ApiRequest apiRequest = new ApiRequest(activity);
                            request.setPath("products");
                            apiRequest.setBody(request);
                            apiRequest.request(new PublishProductCallback(activity, activity));
                        } else {
                            AuthRequest apiRequest = new AuthRequest(activity);
                            request.setPath("products/" + activity.product.getId());
                            apiRequest.setBody(request);
                            apiRequest.request(new UpdateProductCallback(activity, activity));
                        }
                    }
                }
                break;
            }
            case 7: {
                SplashActivity activity = (SplashActivity) target;
                activity.navigateToMain();
                break;
            }
            case 8: {
                EvaluationDialog dialog = (EvaluationDialog) target;
                String inputText = dialog.inputEditText.getText().toString().trim();
                // An empty trimmed text keeps the dialog open. Otherwise dismiss() runs before the
                // listener receives the trimmed text.
                if (inputText.isEmpty()) {
                    ToastUtils.show("请填写内容");
                } else {
                    dialog.dismiss();
                    dialog.listener.onResult(inputText);
                }
                break;
            }
            case 9: {
                ProfileFragment fragment = (ProfileFragment) target;
                // Opens the follow list screen from the profile fragment.
                fragment.openActivity(FollowActivity.class);
                break;
            }
        }
    }
}
