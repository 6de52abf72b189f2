/*
 * Hands out the ad repository to code that needs one.
 */
package app.network

import app.repository.AdRepository

interface AdRepositoryProvider {
    fun getAdRepository(): AdRepository
}
