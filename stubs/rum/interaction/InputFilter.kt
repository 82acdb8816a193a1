// Stand-in for rum.interaction.InputFilter and PreviousViewLastInteractionContext, the renamed Datadog RUM
// last-interaction identifier: tells whether an interaction counts for the previous view.
package rum.interaction

class PreviousViewLastInteractionContext

interface InputFilter {
    fun filter(context: PreviousViewLastInteractionContext): Boolean
}
