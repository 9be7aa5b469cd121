/*
 * Full-screen canvas that keeps an ordered list of components, stacks them vertically as they are
 * added, and paints a gradient background, then the components, then an optional title bar and
 * footer over them. Up and down keys move a focus index through the list; focusing an enabled
 * component makes it active, calls its update and clears the previous one's selected flag. Every
 * key press is then forwarded to the active component and to the registered listener with type 3,
 * followed by a repaint.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Экран, основанный на холсте. Поддерживает графические компоненты и обработку событий от них
 */
 
public class ComponentCanvas extends Canvas
{
  protected Vector items;
  /**
   * Stays -1 until an enabled component is focused; focusIndex can rest on a disabled item while
   * activeIndex still points at the last enabled one.
   */
  int activeIndex = -1;
  int focusIndex = -1;  // Выделенный компонент подсвечивается, но не активируется
  /**
   * This canvas's active component; focusing another enabled item clears its selected flag.
   */
  Component focused;
  private String title;
  private String footer;
  CommandListener listener;
  public ComponentCanvas(String title)
  {
   this.title = title;
   items = new Vector();  
   repaint();
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getTitle()
  {
    return title;
  }
  public final void setFooter(String footer)
  {
    this.footer = footer;
  }
  
  public void paint(Graphics g)
  {
    g.setFont(Theme.defaultFont);
    PopupMenu.fillGradient(g, Theme.colorRed, Theme.colorBlue, 0, 0, getWidth(), getHeight(), PopupMenu.GRADIENT_VERTICAL);
    if (!items.isEmpty())
    {
      for (int i = 0; i < items.size(); i++)
      {
        Component component = (Component)items.elementAt(i);
        component.render(g); // Каждый компонент отрисовывает себя в окне
      }
    }
    if (title != null)
    {
      g.setColor(Theme.highlightColor);
      g.fillRect(0, 0, getWidth(), Theme.defaultFont.getHeight());
      g.setColor(Theme.colorBlack);
      g.drawString(title, getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
      g.drawLine(0, Theme.defaultFont.getHeight(), getWidth(), Theme.defaultFont.getHeight());
    }
    // Нижняя рамка с кнопками
    if (footer != null)
    {
      g.setColor(Theme.borderColor);
      g.fillRect(0, getHeight() - Theme.defaultFont.getHeight(), getWidth(), Theme.defaultFont.getHeight());                                 
      g.setColor(Theme.colorBlack);
      g.drawLine(0, getHeight() - Theme.defaultFont.getHeight(), getWidth(), getHeight() - Theme.defaultFont.getHeight());
      g.drawString(footer, getWidth() , getHeight(), Graphics.BOTTOM | Graphics.RIGHT); 
    }
  }
  
  protected void showNotify()
  {
    setFullScreenMode(true); // включить полноэкранный режим
  }
  
  public final void addComponent(Component component) 
  {  
    // Если координаты не заданы, то расположить компонент непосредственно под предыдущим
    if (component.x == 0 && component.y == 0)
    {
      // The y is the summed height of all earlier items plus one font line reserved for the title
      // bar, e.g. items of heights 20 and 30 with a 16 px font give y = 66.
      component.setPosition(5, heightBefore(items.size()) + Theme.defaultFont.getHeight());
    }
    items.addElement(component); // добавить объект в экран
    // Установить фокус на первый компонент при его (компонента) появлении
    focusItem(0);
    
  }
  
  protected void keyPressed(int code) 
  {
    
    switch(code)
    {
      case ListScreen.KEY_DOWN:
        // The switch does not consume arrow keys, so after moving focus they still reach the
        // active component and the listener below.
        if (focusIndex < items.size() - 1 && focusIndex != -1)
        {
          focusItem(++focusIndex);
          System.out.println("Current component id is " + focusIndex);
        }
        
      break;
      case ListScreen.KEY_UP:
        if (focusIndex > 0 && focusIndex != -1)
        {
          focusItem(--focusIndex);
          System.out.println("Current component id is " + focusIndex);
        }
        
      break;
    }
      // activeIndex of -1 means no enabled component has been focused yet, so no component
      // receives keys.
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
  
 
  public final void setListener(CommandListener listener)
  {
    this.listener = listener;
  }
  public final int heightBefore(int count)
  {
    int height = 0;
    // Counts outside 0..size, or an empty list, yield 0 instead of failing on elementAt.
    if (items.isEmpty() || count > items.size() || count < 0)return 0;
    for (int i = 0; i < count; i++)
    {
      height +=((Component)items.elementAt(i)).height;
    }
    return height;
  }
  public final void focusItem(int id)
  {
    // Индекс в пределах размера коллекции?
    if (id < items.size() && id >= 0)
    {
      Component selectedComponent = (Component)items.elementAt(id); 
      focusIndex = id;
      if (selectedComponent.isEnabled())
      {
        // Снять выделение с прежнего "подсвеченного" компонента
        if (focused != null)focused.selected = false;
        // update runs before focused is replaced, so a component such as a slider can mark itself
        // selected as it becomes active.
        selectedComponent.update();
        focused = selectedComponent;
        activeIndex = id;
      }
    }
    
  }
  
  protected void keyReleased(int keyCode) {
  }
  
  protected void keyRepeated(int keyCode) {
    // Repeats are treated as fresh presses, so holding a key keeps moving focus and resending the
    // key.
    keyPressed(keyCode);
  }
}
