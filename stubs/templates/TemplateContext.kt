// Stand-in for templates.TemplateContext, CleverTap's renamed custom-template context: told when the
// template fails to present.
package templates

interface TemplateContext {
    fun onFailure()
}
