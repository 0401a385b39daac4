/*
 * Callbacks for the three outcomes of the watch-app installation check.
 */
package service

interface InstallationListener {
    fun onNoWearNodes()

    fun onNoConnectedNodes()

    fun onNodesFound()
}
