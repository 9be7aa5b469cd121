/**
 * Форма, которая может содержать прокручивающиеся элементы
 */
public final class ScrollForm extends ComponentCanvas
{
  private int margin;
  /**
   * Zero or negative: how far the content has been shifted up, in steps of one font line.
   */
  private int scrollY = 0;
  private int maxRight;
  /**
   * Title line plus the summed heights of all items, recomputed on each addition.
   */
  private int contentHeight;
  public ScrollForm(String title)
  {
    super(title);
    margin = 5;
    // Вычисленные в процессе расположения компонентов
    contentHeight = scrollY;
    maxRight = margin;
  }
  public final void addText(String text)
  {
    addAndLayout(new TextScreen(text));
  }
  public final void addAndLayout(Component component)
  {
    // Если координаты не заданы, то расположить компонент непосредственно под предыдущим
    super.addComponent(component);
    if (component.width > maxRight)
    {
      maxRight = component.x + component.width;
    }
    // E.g. a 16 px font and items of heights 40 and 60 give 116.
    contentHeight = Theme.defaultFont.getHeight() + heightBefore(items.size());
  }
  private void scrollBackward()
  {
    if (!items.isEmpty())
    {
      for (int i = 0; i < items.size(); i++)
      {
        Component component = (Component)items.elementAt(i);
        // Scrolling rewrites each component's stored y instead of translating the graphics, so
        // item positions always include the current scroll offset.
        component.setPosition(component.x, component.y + Theme.defaultFont.getHeight());
      }
      scrollY += Theme.defaultFont.getHeight();
    }
  }
  private void scrollForward()
  {
    if (!items.isEmpty())
    {
      for (int i = 0; i < items.size(); i++)
      {
        Component component = (Component)items.elementAt(i);
        component.setPosition(component.x, component.y - Theme.defaultFont.getHeight());
      }
      scrollY -= Theme.defaultFont.getHeight();
    }
  }
  protected final void keyPressed(int code) 
  {
    switch(code)
    {
      case ListScreen.KEY_DOWN:
        if (focusIndex < items.size() - 1 && focusIndex != -1 && scrollY < heightBefore(items.size()) + (Theme.defaultFont.getHeight() << 1))
        {
          focusItem(++focusIndex);
          System.out.println("Current component id is " + focusIndex);
        }
        // Scrolls one line while content is taller than the screen and the shifted distance is
        // below content plus last item plus two lines minus screen height, e.g. screen 320,
        // content 500, last item 60, font 16: scrolling stops once |scrollY| reaches 272, after 17
        // presses.
        if (contentHeight > getHeight() && Math.abs(scrollY) + getHeight() < contentHeight + ((Component)items.lastElement()).height + (Theme.defaultFont.getHeight() << 1))scrollForward();
      break;
      case ListScreen.KEY_UP:
        if (focusIndex > 0 && focusIndex != -1)
        {
          focusItem(--focusIndex);
          System.out.println("Current component id is " + focusIndex);
        }
        // Content never moves below its laid-out position, because scrolling back stops when
        // scrollY returns to 0.
        if (scrollY < 0)scrollBackward();
      break;
    }
      if (focused != null && activeIndex != -1)
      {
        focused.onKey(code);
      }
    if (listener != null)
    {
      listener.actionPerformed(code, 3, this);
      System.out.println("Action performed in screen with keyCode = " + code + " type = " + 3);
    }
    repaint();
  }
  /**
   * Empty overrides drop the base canvas's repeat-as-press behaviour, so holding a key moves only
   * one step.
   */
  protected final void keyRepeated(int keyCode){}
  protected final void keyReleased(int keyCode){}
}
