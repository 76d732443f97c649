// Stand-in for Libres (io.github.skeptick.libres:libres, not served here), own code: the language setting
// that localized texts (here: nl.jacobras.humanreadable) follow.
package io.github.skeptick.libres

object LibresSettings {
    /**
     * A language code such as "en"; null follows the system language.
     */
    var languageCode: String? = null
}
