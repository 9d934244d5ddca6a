/*
 * Inflates one native ad layout and fills it from an ad object. a() inflates the layout on its
 * first call and returns that same cached view on later calls, so b() first clears whatever a
 * previous ad left in it. b() then either places the ad's own media view as it is (express ads) or
 * fills the title, description, call-to-action, icon, logo and main media itself. Each b() call
 * also rebuilds clickableViews. The non-express path builds image views from context, so context
 * must be assigned before b() runs.
 */
package app.topon.nativead

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativeImageView
import com.vallatra.gzyr.wz.R

internal class NativeAdRender : f.b.f.c.b<f.b.f.f.b.a> {
    companion object {
        private const val TAG = "TopOnNativeAdRender"
    }

    private var cachedView: View? = null

    lateinit var context: Context

    private var networkType = 0

    /**
     * Cleared at the start of each b() call and then filled with the views that call marks
     * clickable; after an express render it stays empty.
     */
    val clickableViews = mutableListOf<View>()

    override fun a(context: Context?, networkType: Int): View? {
        if (cachedView == null) {
            cachedView = LayoutInflater.from(context)
                .inflate(R.layout.native_ad_item, null)
                ?.also { view ->
                    //先判断下View有没有parent，如果有的话，从parent中移除
                    view.parent?.apply {
                        (this as ViewGroup).removeView(cachedView)
                    }
                }
        }
        this.networkType = networkType
        return cachedView
    }


    /**
     * When either the view or the ad is null, b() only logs and returns, leaving the view as it
     * was.
     */
    override fun b(view: View?, ad: f.b.f.f.b.a?) {
        if (view == null) {
            Log.d(TAG, "renderAdView: view cannot be NULL")
            return
        }
        if (ad == null) {
            Log.e(TAG, "renderAdView: custom native ad cannot be NULL")
            return
        }

        clickableViews.clear()

        // These casts throw if the view lacks any of these ids or they have another type, so b()
        // expects a view inflated from native_ad_item.
        val title = view.findViewById<View>(R.id.native_ad_title) as TextView
        val desc = view.findViewById<View>(R.id.native_ad_desc) as TextView
        val callToAction = view.findViewById<View>(R.id.native_ad_install_btn) as TextView
        val from = view.findViewById<View>(R.id.native_ad_from) as TextView
        val contentImage = view.findViewById<View>(R.id.native_ad_content_image_area) as FrameLayout
        val imageContainer = view.findViewById<View>(R.id.native_ad_image) as FrameLayout
        val adLogo = view.findViewById<View>(R.id.native_ad_logo) as ATNativeImageView

        title.text = ""
        desc.text = ""
        callToAction.text = ""
        from.text = ""

        title.text = ""
        contentImage.removeAllViews()
        imageContainer.removeAllViews()
        adLogo.setImageDrawable(null)

        // Width is 0 if the container has not been laid out yet, and that value is what
        // getAdMediaView receives.
        val contentWidth = contentImage.width
        val mediaView = ad.getAdMediaView(contentImage, contentWidth)
        if (ad.isNativeExpress) {
            title.visibility = View.GONE
            desc.visibility = View.GONE
            callToAction.visibility = View.GONE
            adLogo.visibility = View.GONE
            imageContainer.visibility = View.GONE

            // addView throws if the child still has a parent, so the media view is detached from
            // any earlier container first. The express view fills the width and takes its height
            // from its content.
            mediaView!!.parent?.apply {
                (this as ViewGroup).removeView(mediaView)
            }

            // Full width, height from content.
            contentImage.addView(mediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        } else {
            title.visibility = View.VISIBLE
            desc.visibility = View.VISIBLE
            callToAction.visibility = View.VISIBLE
            adLogo.visibility = View.VISIBLE
            imageContainer.visibility = View.VISIBLE

            // When the ad supplies its own icon view, that view is added directly and is not
            // marked clickable. Otherwise a new image view loads iconImageUrl and joins
            // clickableViews.
            val icon = ad.adIconView
            ATNativeImageView(context).also { imageView ->
                if (icon == null) {
                    imageContainer.addView(imageView)
                    imageView.setImage(ad.iconImageUrl)

                    clickableViews.add(imageView)
                } else {
                    imageContainer.addView(icon)
                }
            }

            // TextUtils.isEmpty is true for both null and empty strings, so either case falls back
            // to the bundled ad_logo drawable.
            if (!TextUtils.isEmpty(ad.adChoiceIconUrl)) {
                adLogo.setImage(ad.adChoiceIconUrl)
            } else {
                adLogo.setImageResource(R.drawable.ad_logo)
            }

            //MediaView or ImageView
            if (mediaView != null) {
                //native video ad
                mediaView.parent?.apply {
                    (this as ViewGroup).removeView(mediaView)
                }
                // A non-null media view fills the whole content area. When there is none, a new
                // image view showing mainImageUrl takes its place and is made clickable.
                contentImage.addView(mediaView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            } else {
                //native picture ad
                ATNativeImageView(context).also { mainImageView ->
                    mainImageView.setImage(ad.mainImageUrl)
                    mainImageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    contentImage.addView(mainImageView, mainImageView.layoutParams)

                    clickableViews.add(mainImageView)
                }
            }

            //TitleView
            title.text = ad.title

            //bodyView
            desc.text = ad.descriptionText

            //CTAView
            callToAction.text = ad.callToActionText

            //AdFrom view
            if (!TextUtils.isEmpty(ad.adFrom)) {
                from.text = ad.adFrom ?: ""
                from.visibility = View.VISIBLE
            } else {
                from.visibility = View.GONE
            }

            clickableViews.add(title)
            clickableViews.add(desc)
            clickableViews.add(callToAction)
        }
    }
}
