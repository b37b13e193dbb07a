package unnamed;

/**
 * Room DAO for the guide tables (epg_meta and programme).
 */
public abstract class EpgDao {
}
