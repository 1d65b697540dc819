/*
 * Shows a dialog in which the user writes a letter and a sender line for a chosen list of playlist
 * items, then shares them as a gift. The items arrive through newInstance or setSelectedItems and
 * survive fragment recreation as a Gson JSON string in the saved-state bundle. On share,
 * createGiftPackage builds a GiftPackage in which blank inputs are replaced by default texts, the
 * package is written under a new push key in the "gifts" node of Firebase Realtime Database, and a
 * link containing that key is sent through the system share chooser. The dialog then fires
 * onGiftCreated and dismisses itself.
 */
package kr.selroren.plepod

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.database.FirebaseDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

class GiftEditorDialogFragment : DialogFragment() {

    companion object {
        private const val KEY_SELECTED_ITEMS = "selected_items"

        /** Items live in a field; onSaveInstanceState keeps them if the fragment is recreated. */
        fun newInstance(items: List<PlaylistItem>): GiftEditorDialogFragment {
            val fragment = GiftEditorDialogFragment()
            fragment.setSelectedItems(items)
            return fragment
        }
    }

    /**
     * Runs only after the share chooser has been launched, just before dismiss; the close button
     * does not trigger it.
     */
    var onGiftCreated: (() -> Unit)? = null
    /**
     * Starts empty, and the share button refuses to continue while it is empty.
     */
    private var selectedItems: List<PlaylistItem> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth)
        savedInstanceState?.getString(KEY_SELECTED_ITEMS)?.let {
            // The TypeToken carries the generic List<PlaylistItem> type, which is otherwise erased
            // at runtime, so Gson builds PlaylistItem elements.
            selectedItems = Gson().fromJson(it, object : TypeToken<List<PlaylistItem>>() {}.type)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SELECTED_ITEMS, Gson().toJson(selectedItems))
    }

    override fun onStart() {
        super.onStart()
        // The screen stays on only while the dialog is started, and onStop clears the flag so it
        // does not outlive the dialog.
        dialog?.window?.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        dialog?.window?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onStop()
    }

    fun setSelectedItems(items: List<PlaylistItem>) {
        this.selectedItems = items
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_gift_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeButton = view.findViewById<ImageButton>(R.id.btnCloseEditor)
        val messageEditText = view.findViewById<TextInputEditText>(R.id.etLetterMessage)
        val senderEditText = view.findViewById<TextInputEditText>(R.id.etSenderName)
        val summaryTitle = view.findViewById<TextView>(R.id.tvSelectedSummaryTitle)
        val previewText = view.findViewById<TextView>(R.id.tvSelectedVideosPreview)
        val shareButton = view.findViewById<MaterialButton>(R.id.btnShareGift)

        // Default letter and sender text
        messageEditText.setText("안녕!\n너를 생각하면서 노래를 담아뒀어.\n같이 들었으면 좋겠다.")
        senderEditText.setText("From. 너를 생각하는 ...")

        // Populate videos summary
        summaryTitle.text = "담긴 플리 (총 ${selectedItems.size}개)"
        // Example: items titled A and B give "1. A" and "2. B" on separate lines; an empty list
        // gives a blank string, and the placeholder is shown instead.
        val listText = selectedItems.mapIndexed { index, item ->
            "${index + 1}. ${item.title}"
        }.joinToString("\n")
        previewText.text = if (listText.isBlank()) "선택된 플리가 없습니다." else listText

        closeButton.setOnClickListener {
            dismiss()
        }

        shareButton.setOnClickListener {
            if (selectedItems.isEmpty()) {
                Toast.makeText(context, "선택된 플리가 없습니다.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The fields are read when the button is tapped, so any edits the user made are
            // included.
            val giftPackage = createGiftPackage(messageEditText.text?.toString(), senderEditText.text?.toString())

            // Store directly in Firebase Realtime Database
            val database = FirebaseDatabase.getInstance("https://your-project-default-rtdb.firebaseio.com")
            val giftsRef = database.reference.child("gifts")
            // push() creates a new child with a unique key on the client, and the same id goes
            // into the share link below.
            val newGiftRef = giftsRef.push()
            val giftId = newGiftRef.key ?: UUID.randomUUID().toString().take(8)
            // The write is started and not awaited, so the share chooser opens straight away.
            newGiftRef.setValue(giftPackage.toMap())

            // Generate gift link
            val generatedLink = "https://gifts.example/gift?g=$giftId"

            // Compose share message
            val shareMessage = buildString {
                append("🎁 당신만을 위한 플레이리스트 선물 도착!\n\n")
                append("💌 \"${giftPackage.message}\"\n")
                append("   ${giftPackage.senderName}\n\n")
                append("👇 아래 링크를 누르면 선물상자를 열 수 있습니다.\n")
                append(generatedLink)
            }

            // Trigger native Android Share Modal/Chooser
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareMessage)
                type = "text/plain"
            }
            // createChooser makes the system show the app picker every time.
            val shareIntent = Intent.createChooser(sendIntent, "플리 선물하기")
            startActivity(shareIntent)

            onGiftCreated?.invoke()
            dismiss()
        }
    }

    private fun createGiftPackage(messageInput: String?, senderInput: String?): GiftPackage {
        // isNullOrBlank treats input made only of whitespace as empty; any other input is trimmed.
        val message = if (messageInput.isNullOrBlank()) {
            "안녕!\n너를 생각하면서 노래를 담아뒀어.\n같이 들었으면 좋겠다."
        } else {
            messageInput.trim()
        }

        val sender = if (senderInput.isNullOrBlank()) {
            "From. 너를 생각하는 ..."
        } else {
            senderInput.trim()
        }

        // GiftItem uses non-null strings, so missing channel, thumbnail or duration values become
        // empty strings.
        val giftItems = selectedItems.map { item ->
            GiftItem(
                title = item.title,
                videoId = item.videoId,
                channelTitle = item.channelTitle ?: "",
                thumbnailUrl = item.thumbnailUrl ?: "",
                duration = item.duration ?: ""
            )
        }

        val playlistTitle = "📼 너를 위한 플레이리스트"

        return GiftPackage(
            tapeTitle = playlistTitle,
            message = message,
            senderName = sender,
            items = giftItems
        )
    }
}
