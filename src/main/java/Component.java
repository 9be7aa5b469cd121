/*
 * Base for drawable widgets placed by a canvas, which sets their position, calls update when focus
 * gives them the active role, render on each paint and onKey while they are active; enabled
 * decides whether they can become active.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Простой графический компонент
 */
public abstract class Component
{
  boolean enabled;
  boolean selected; // находиться ли в фокусе
  
  protected int x;
  protected int y;
  protected int width;
  protected int height;
  protected static int count = 0;
  protected Component()
  {
    
  }
  public abstract void update();
  
  public final void setPosition(int x, int y)
  {
    this.x = x;
    this.y = y;
  }

  protected abstract void render(Graphics g);

  public final void setSize(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public final boolean isEnabled()
  {
    return enabled;
  }
  
  public final boolean isSelected()
  {
    return selected;
  }
  public abstract void onKey(int keyCode);
}
