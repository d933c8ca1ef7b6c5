/*
 * Holds one DAO per entity table for a single unit of work, each built on its own copy of the
 * DaoConfig that DaoMaster registered. The constructor clones every config, gives it the identity
 * scope chosen for this session, creates the DAO bound to this session and registers it by entity
 * class so generic session calls find it. clear() empties those per-session caches, and the
 * getters hand out the same DAO objects for the life of the session.
 */
package app.ble.data.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the app.ble.data.db DAOs (greenDAO 3.3.0 layout; written by hand, no generator runs
 * in this build).
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; their identity scopes belong to this session alone and are what
     * clear() empties.
     */
    private final DaoConfig alarmEntityDaoConfig;
    private final DaoConfig configEntityDaoConfig;
    private final DaoConfig deviceEntityDaoConfig;
    private final DaoConfig eventEntityDaoConfig;
    private final DaoConfig itemEntityDaoConfig;
    private final DaoConfig measureEntityDaoConfig;
    private final DaoConfig noteEntityDaoConfig;
    private final DaoConfig recordEntityDaoConfig;
    private final DaoConfig reportEntityDaoConfig;
    private final DaoConfig sessionEntityDaoConfig;
    private final DaoConfig statEntityDaoConfig;
    private final DaoConfig tagEntityDaoConfig;
    private final DaoConfig userEntityDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every caller in this session
     * shares them.
     */
    private final AlarmEntityDao alarmEntityDao;
    private final ConfigEntityDao configEntityDao;
    private final DeviceEntityDao deviceEntityDao;
    private final EventEntityDao eventEntityDao;
    private final ItemEntityDao itemEntityDao;
    private final MeasureEntityDao measureEntityDao;
    private final NoteEntityDao noteEntityDao;
    private final RecordEntityDao recordEntityDao;
    private final ReportEntityDao reportEntityDao;
    private final SessionEntityDao sessionEntityDao;
    private final StatEntityDao statEntityDao;
    private final TagEntityDao tagEntityDao;
    private final UserEntityDao userEntityDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below, as DaoMaster's constructor
     * registers; a missing entry makes get() return null and the clone throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's entity cache apart from other sessions made from the same
        // master; sharing one config would let sessions hand each other cached objects.
        alarmEntityDaoConfig = daoConfigMap.get(AlarmEntityDao.class).clone();
        // With IdentityScopeType.Session, loading alarm row 7 twice returns the same AlarmEntity
        // instance; with None each load builds a new one.
        alarmEntityDaoConfig.initIdentityScope(type);
        alarmEntityDao = new AlarmEntityDao(alarmEntityDaoConfig, this);
        // Maps the entity class to its DAO so the session's generic insert, update, load and
        // delete can route an AlarmEntity to this DAO.
        registerDao(AlarmEntity.class, alarmEntityDao);

        configEntityDaoConfig = daoConfigMap.get(ConfigEntityDao.class).clone();
        configEntityDaoConfig.initIdentityScope(type);
        configEntityDao = new ConfigEntityDao(configEntityDaoConfig, this);
        registerDao(ConfigEntity.class, configEntityDao);

        // Every remaining table repeats the same clone, scope, create and register steps; a new
        // entity needs all four.
        deviceEntityDaoConfig = daoConfigMap.get(DeviceEntityDao.class).clone();
        deviceEntityDaoConfig.initIdentityScope(type);
        deviceEntityDao = new DeviceEntityDao(deviceEntityDaoConfig, this);
        registerDao(DeviceEntity.class, deviceEntityDao);

        eventEntityDaoConfig = daoConfigMap.get(EventEntityDao.class).clone();
        eventEntityDaoConfig.initIdentityScope(type);
        eventEntityDao = new EventEntityDao(eventEntityDaoConfig, this);
        registerDao(EventEntity.class, eventEntityDao);

        itemEntityDaoConfig = daoConfigMap.get(ItemEntityDao.class).clone();
        itemEntityDaoConfig.initIdentityScope(type);
        itemEntityDao = new ItemEntityDao(itemEntityDaoConfig, this);
        registerDao(ItemEntity.class, itemEntityDao);

        measureEntityDaoConfig = daoConfigMap.get(MeasureEntityDao.class).clone();
        measureEntityDaoConfig.initIdentityScope(type);
        measureEntityDao = new MeasureEntityDao(measureEntityDaoConfig, this);
        registerDao(MeasureEntity.class, measureEntityDao);

        noteEntityDaoConfig = daoConfigMap.get(NoteEntityDao.class).clone();
        noteEntityDaoConfig.initIdentityScope(type);
        noteEntityDao = new NoteEntityDao(noteEntityDaoConfig, this);
        registerDao(NoteEntity.class, noteEntityDao);

        recordEntityDaoConfig = daoConfigMap.get(RecordEntityDao.class).clone();
        recordEntityDaoConfig.initIdentityScope(type);
        recordEntityDao = new RecordEntityDao(recordEntityDaoConfig, this);
        registerDao(RecordEntity.class, recordEntityDao);

        reportEntityDaoConfig = daoConfigMap.get(ReportEntityDao.class).clone();
        reportEntityDaoConfig.initIdentityScope(type);
        reportEntityDao = new ReportEntityDao(reportEntityDaoConfig, this);
        registerDao(ReportEntity.class, reportEntityDao);

        sessionEntityDaoConfig = daoConfigMap.get(SessionEntityDao.class).clone();
        sessionEntityDaoConfig.initIdentityScope(type);
        sessionEntityDao = new SessionEntityDao(sessionEntityDaoConfig, this);
        registerDao(SessionEntity.class, sessionEntityDao);

        statEntityDaoConfig = daoConfigMap.get(StatEntityDao.class).clone();
        statEntityDaoConfig.initIdentityScope(type);
        statEntityDao = new StatEntityDao(statEntityDaoConfig, this);
        registerDao(StatEntity.class, statEntityDao);

        tagEntityDaoConfig = daoConfigMap.get(TagEntityDao.class).clone();
        tagEntityDaoConfig.initIdentityScope(type);
        tagEntityDao = new TagEntityDao(tagEntityDaoConfig, this);
        registerDao(TagEntity.class, tagEntityDao);

        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        registerDao(UserEntity.class, userEntityDao);
    }

    /**
     * Only the in-memory caches are emptied and no rows change; after clear(), loading row 7 again
     * reads the cursor and returns a new object, so entities held from before are no longer the
     * cached ones.
     */
    public void clear() {
        alarmEntityDaoConfig.clearIdentityScope();
        configEntityDaoConfig.clearIdentityScope();
        deviceEntityDaoConfig.clearIdentityScope();
        eventEntityDaoConfig.clearIdentityScope();
        itemEntityDaoConfig.clearIdentityScope();
        measureEntityDaoConfig.clearIdentityScope();
        noteEntityDaoConfig.clearIdentityScope();
        recordEntityDaoConfig.clearIdentityScope();
        reportEntityDaoConfig.clearIdentityScope();
        sessionEntityDaoConfig.clearIdentityScope();
        statEntityDaoConfig.clearIdentityScope();
        tagEntityDaoConfig.clearIdentityScope();
        // A config left out of this list would keep its cached entities across clear().
        userEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO tied to this session; a DAO from another session uses that session's cache
     * instead.
     */
    public AlarmEntityDao getAlarmEntityDao() {
        return alarmEntityDao;
    }

    public ConfigEntityDao getConfigEntityDao() {
        return configEntityDao;
    }

    public DeviceEntityDao getDeviceEntityDao() {
        return deviceEntityDao;
    }

    public EventEntityDao getEventEntityDao() {
        return eventEntityDao;
    }

    public ItemEntityDao getItemEntityDao() {
        return itemEntityDao;
    }

    public MeasureEntityDao getMeasureEntityDao() {
        return measureEntityDao;
    }

    public NoteEntityDao getNoteEntityDao() {
        return noteEntityDao;
    }

    public RecordEntityDao getRecordEntityDao() {
        return recordEntityDao;
    }

    public ReportEntityDao getReportEntityDao() {
        return reportEntityDao;
    }

    public SessionEntityDao getSessionEntityDao() {
        return sessionEntityDao;
    }

    public StatEntityDao getStatEntityDao() {
        return statEntityDao;
    }

    public TagEntityDao getTagEntityDao() {
        return tagEntityDao;
    }

    /**
     * Same instance on every call for the life of this session.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }
}
