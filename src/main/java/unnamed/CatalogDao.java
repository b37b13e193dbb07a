package unnamed;

/**
 * Room DAO for the catalog tables (channel, vod_item, m3u_episode and their generations).
 */
public abstract class CatalogDao {
}
