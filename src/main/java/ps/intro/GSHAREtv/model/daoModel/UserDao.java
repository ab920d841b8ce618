/*
 * Declares storage for TUser records: single and batch insert, update and delete, clearing the
 * table, and reading every row. UserDao_Impl provides the bodies.
 */
package ps.intro.GSHAREtv.model.daoModel;

import java.util.List;

import ps.intro.GSHAREtv.model.TUser;

public abstract class UserDao {

    public abstract void insert(TUser... tUser);

    public abstract void insert(TUser tUser);

    public abstract void update(TUser... tUser);

    public abstract void update(TUser tUser);

    public abstract void delete(TUser... tUser);

    public abstract void delete(TUser tUser);

    public abstract void DeleteAllUser();

    public abstract List<TUser> getAllUser();

}
