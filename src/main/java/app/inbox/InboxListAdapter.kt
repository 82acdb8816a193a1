/*
 * Adapts one of two lists to rows, and the list is fixed by which constructor runs. The
 * no-argument constructor sets mode 0, and the inbox fragment and message list must then be
 * assigned to the untyped slots before the adapter is used. The contacts constructor sets mode 1
 * and fills both slots at once. In mode 0 each message's type becomes the row's view type, which
 * picks one of four layouts when rows are created. In mode 1 every row shares one layout, and
 * binding styles it from the contact's retry count.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.drarotor.app.R
import com.prirador.v2.android.sdk.view.models.VerifiedContact
import otp.ContactClickListener
import otp.ContactHolder
import recycler.ItemAdapter
import recycler.ItemHolder
import selection.ContactSelectionCallback
import ui.ThemeUtils
import java.util.Locale

/**
 * Mode 0 lists inbox messages ([second]) for [first]; mode 1 lists verified contacts ([first]).
 */
class InboxListAdapter : ItemAdapter {
    /**
     * Set once, by the constructor that runs. Each override branches on it, and any value other
     * than 0 takes the contact path.
     */
    val mode: Int
    /**
     * Mode 0 casts this to InboxFragment, and mode 1 casts it to a list of VerifiedContact. A mode
     * 0 adapter fails on bind if this is still null.
     */
    var first: Any? = null
    /**
     * Mode 0 casts this to an ArrayList of CTInboxMessage, so a plain List assigned here fails the
     * cast. Mode 1 keeps the selection callback here.
     */
    var second: Any? = null

    /**
     * Both slots stay null until the caller assigns them.
     */
    constructor() : super() {
        mode = 0
    }

    constructor(contacts: List<*>, callback: ContactSelectionCallback) : super() {
        mode = 1
        first = contacts
        second = callback
    }

    override fun getItemCount(): Int {
        return when (mode) {
            // Mode 0 counts the messages in the second slot, not the first.
            0 -> (second as ArrayList<*>).size
            else -> (first as List<*>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                // Message-type ordinals 0 to 3 pass through unchanged, for example 2 becomes view
                // type 2 and then a CarouselMessageHolder. Any higher ordinal becomes -1, and
                // onCreateViewHolder returns null for it.
                val ordinal = ((second as ArrayList<*>)[position] as CTInboxMessage).p.ordinal
                when (ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> -1
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        when (mode) {
            0 -> {
                // The holder draws the message itself, given the fragment and the row position.
                val message = (second as ArrayList<*>)[position] as CTInboxMessage
                (holder as InboxViewHolder).bind(message, first as InboxFragment, position)
            }
            else -> {
                val contactHolder = holder as ContactHolder
                val selectedIndicator = contactHolder.selectedIndicator
                val itemContainer = contactHolder.itemContainer
                val contact = (first as List<*>)[position] as VerifiedContact
                contactHolder.contactText.text = contact.contactValue
                val providerIcon = contactHolder.providerIcon
                // Lowercasing with Locale.ROOT makes the match ignore case, so "Airtel" or "JIO"
                // still match. "vi" and "idea" reuse the vodafone icon, and unknown names get the
                // generic icon.
                val iconRes = when (contact.providerName.lowercase(Locale.ROOT)) {
                    "vodafone" -> R.drawable.prirador_provider_vodafone
                    "airtel" -> R.drawable.prirador_provider_airtel
                    "vi" -> R.drawable.prirador_provider_vodafone
                    "jio" -> R.drawable.prirador_provider_jio
                    "idea" -> R.drawable.prirador_provider_vodafone
                    else -> R.drawable.prirador_provider_other
                }
                providerIcon.setImageResource(iconRes)
                val context = itemContainer.context
                // retryCount gives three looks. 0 is a normal, clickable row. 1 is a highlighted
                // row with the indicator shown and no click. Any other value is a row dimmed to
                // 40% opacity with no click.
                val state = contact.retryCount
                if (state != 0) {
                    if (state != 1) {
                        // Holders are reused, so a row that was clickable in state 0 would keep
                        // its listener unless it is cleared here.
                        itemContainer.setOnClickListener(null)
                        val drawable = if (ThemeUtils.isDarkMode(context)) context.getDrawable(R.drawable.prirador_contact_bg_dark)
                        else context.getDrawable(R.drawable.prirador_contact_bg_light)
                        selectedIndicator.visibility = View.GONE
                        itemContainer.background = drawable
                        itemContainer.alpha = 0.4f
                    } else {
                        itemContainer.setOnClickListener(null)
                        val drawable = if (ThemeUtils.isDarkMode(context)) context.getDrawable(R.drawable.prirador_contact_bg_dark_selected)
                        else context.getDrawable(R.drawable.prirador_contact_bg_light_selected)
                        selectedIndicator.visibility = View.VISIBLE
                        // Resets opacity, because a reused holder may still be dimmed from a row
                        // in the disabled state.
                        itemContainer.alpha = 1f
                        itemContainer.background = drawable
                    }
                } else {
                    // The listener gets this adapter, the contact and the bound position.
                    itemContainer.setOnClickListener(ContactClickListener(this, contact, position))
                    // Undoes any dimming left on a reused holder.
                    itemContainer.alpha = 1f
                    val drawable = if (ThemeUtils.isDarkMode(context)) context.getDrawable(R.drawable.prirador_contact_bg_dark)
                    else context.getDrawable(R.drawable.prirador_contact_bg_light)
                    selectedIndicator.visibility = View.GONE
                    itemContainer.background = drawable
                }
            }
        }
    }

    /**
     * May return null, which happens in mode 0 for view type -1.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): ItemHolder? {
        return when (mode) {
            0 -> {
                val holder: InboxViewHolder? = when (viewType) {
                    0 -> SimpleMessageHolder(
                        LayoutInflater.from(group.context).inflate(R.layout.inbox_simple_message, group, false)
                    )
                    1 -> IconMessageHolder(
                        LayoutInflater.from(group.context).inflate(R.layout.inbox_icon_message, group, false)
                    )
                    2 -> CarouselMessageHolder(
                        LayoutInflater.from(group.context).inflate(R.layout.inbox_carousel_message, group, false)
                    )
                    3 -> CarouselImageMessageHolder(
                        LayoutInflater.from(group.context).inflate(R.layout.inbox_carousel_image_message, group, false)
                    )
                    else -> null
                }
                holder
            }
            else -> {
                // Contact mode ignores viewType and always inflates the single contact layout.
                val view = LayoutInflater.from(group.context).inflate(R.layout.prirador_contact_item, group, false)
                ContactHolder(view)
            }
        }
    }
}
