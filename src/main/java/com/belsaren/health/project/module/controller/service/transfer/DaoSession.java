/*
 * Holds the DAO for one session: the constructor copies the master's BeanTransferDao config, gives
 * the copy its own identity scope of the requested type, and registers the DAO for BeanTransfer.
 */
package com.belsaren.health.project.module.controller.service.transfer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session of the USB transfer database (greenDAO 3.3.0 form, written by hand).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig beanTransferDaoConfig;
    private final BeanTransferDao beanTransferDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so each session has its own identity scope; clearing one session leaves the other
        // sessions' caches intact.
        beanTransferDaoConfig = daoConfigMap.get(BeanTransferDao.class).clone();
        beanTransferDaoConfig.initIdentityScope(type);
        beanTransferDao = new BeanTransferDao(beanTransferDaoConfig, this);
        registerDao(BeanTransfer.class, beanTransferDao);
    }

    /**
     * Empties only this session's entity cache; the rows stay in the database.
     */
    public void clear() {
        beanTransferDaoConfig.clearIdentityScope();
    }

    public BeanTransferDao getBeanTransferDao() {
        return beanTransferDao;
    }
}
