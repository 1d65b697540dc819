/*
 * Inflates every listed view binding through an inflater themed with the app theme. A layout that
 * refers to a missing resource or theme attribute throws here instead of on a screen.
 */
package kr.selroren.plepod

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kr.selroren.plepod.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyLayoutInflatesThroughItsBindingInTheAppTheme() {
        // Wrapping the application in R.style.Theme_MyPle is needed because the bare application
        // context may lack the theme attributes these layouts resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyPle))
        listOf(
            ActivityMainBinding::class.java, DialogAmbientSoundMixerBinding::class.java, DialogGiftEditorBinding::class.java,
            DialogGiftUnpackBinding::class.java, DialogMenuBottomSheetBinding::class.java, DialogNotificationCenterBinding::class.java,
            DialogScrapToMyPotBinding::class.java, ItemGiftPackageBinding::class.java, ItemGiftTrackBinding::class.java,
            ItemNotificationBinding::class.java, ItemPlaylistBinding::class.java, ItemScrapTargetPotBinding::class.java,
            ItemSenderDrawerBinding::class.java, PartialAmbientSoundMixerBinding::class.java, PartialGiftPotContainerBinding::class.java,
            PartialMainTopTabsBinding::class.java, PartialTopBarNotificationBinding::class.java
        ).forEach { bindingClass ->
            val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            // Calls each binding's static inflate(LayoutInflater, ViewGroup?, boolean) by
            // reflection with no parent and attach false. The class's simple name labels whichever
            // binding fails.
            assertNotNull(bindingClass.simpleName, (inflate.invoke(null, inflater, null, false) as ViewBinding).root)
        }
    }
}
