package app.staff.handlers;

/** Base of the kitchen list rows (TitleItem, CardItem). */
public abstract class ListItem {
}
