package app.staff.handlers;

/** Base of the rows in the dish admin list: TitleRow and DishRow. */
public abstract class ListRow {
}
