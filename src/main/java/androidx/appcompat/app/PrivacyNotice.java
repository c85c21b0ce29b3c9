/*
 * Builds the first-start privacy notice as styled text from an HTML string, where the anchors
 * become clickable link spans and the break tag splits it into two paragraphs.
 */
package androidx.appcompat.app;

import android.text.Html;

/**
 * The privacy notice of the app's first start, as styled text (the API 24+ branch of
 * PrivacyPolicyDialog; its older branch builds the same text).
 */
public final class PrivacyNotice {

    private PrivacyNotice() {
    }

    public static CharSequence getText() {
        // FROM_HTML_MODE_LEGACY needs API 24 or newer.
        return Html.fromHtml("我们依据个保法及最新监管要求对《隐私政策》进行了更新，且本次更新我们作出了诸多有利于保护用户个人信息的调整。如您希望了解我们详细的隐私政策及用户权利义务，请查阅完整的<a href=\"https://app.example/#/policy\">《隐私政策》</a>及<a href=\"https://app.example/#/terms\">《用户服务协议》</a>。<br/>" +
                "在您同意<a href=\"https://app.example/#/policy\">《隐私政策》</a>后，我们将进行集成 SDK的初始化工作，会收集您的 OpenUDID、IDFA、 Mac 地址，以保障App 正常数据统计和安全风控。",
                Html.FROM_HTML_MODE_LEGACY);
    }
}
