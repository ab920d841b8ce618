/*
 * Declares the favorites storage operations on TFavorite rows: single and batch insert, update and
 * delete, clearing every row, and lookup or removal keyed by a type number plus an item id.
 * FavoriteDao_Impl supplies the bodies.
 */
package ps.intro.GSHAREtv.model.daoModel;

import java.util.List;

import ps.intro.GSHAREtv.model.TFavorite;

public abstract class FavoriteDao {

    public abstract void insert(TFavorite... Favorite);

    public abstract void insert(TFavorite Favorite);

    public abstract void update(TFavorite... Favorite);

    public abstract void update(TFavorite Favorite);

    public abstract void delete(TFavorite... Favorite);

    public abstract void delete(TFavorite Favorite);

    public abstract void DeleteAllFavorite();

    public abstract TFavorite getFavoriteByTypeAndItemId(int iType, int iItemId);

    public abstract List<TFavorite> getAllFavoriteByType(int iType);

    public abstract void DeleteFavoriteByTypeAndItemId(int iType, int iItemId);
}
