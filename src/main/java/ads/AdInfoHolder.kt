/*
 * Holds an advertising id; volatile so readers on other threads see each new write.
 */
package ads

class AdInfoHolder {
    @Volatile
    var advertisingId: String? = null

    companion object {
        var instance: AdInfoHolder? = null
    }
}
