/*
 * Fills the search screen's category list from the JSON text in categoriesJson and starts a search
 * on the shared SearchFragment when a category is chosen. Static fields hold the selection and
 * focus state, so sibling fragments and the focus runnables can read and reset it. onCreate must
 * run before loadCategories, which uses the rowsAdapter created there, and categoriesJson must be
 * set before the load. The click listener skips the search on the first event after
 * categorySelected is cleared; loadCategories clears that flag but sets it again when a row's id
 * matches selectedCategoryId.
 */
package com.lorlavik.tv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.leanback.app.t;
import androidx.leanback.widget.d_2;
import androidx.leanback.widget.i0_2;
import androidx.leanback.widget.q1_2;
import androidx.leanback.widget.t0_2;
import androidx.leanback.widget.y0;

import com.flix.tv.R;
import com.lorlavik.tv.model.CategoryModel;

import tv.presenter.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

import app.tv.ui.SearchFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.tv.cards.CardLabelHolder;

public class SearchCategoryFragment extends t
{
    /**
     * False makes the next item event only set it to true; true makes item events run a search.
     * Cleared in onCreate and at the start of each load, and set again when the stored id is
     * found.
     */
    public static boolean categorySelected = false;
    public static SearchCategoryFragment instance = null;
    /**
     * Must parse as an object with a "leyenda" string and a "categorias" array, plus a "years"
     * array when the years list is chosen; anything missing ends the load in the catch block.
     */
    public static String categoriesJson;
    public static boolean focused = false;
    /**
     * Id to preselect in the next load; reset to empty after each load's try block, so it affects
     * one load only.
     */
    public static String selectedCategoryId = "";
    public static CategoryModel selectedCategory;
    public static CardLabelHolder selectedHolder;
    public static String legend;
    /**
     * Copied from the chosen CategoryModel's index, which loadCategories sets to the row's
     * position in the JSON array.
     */
    public static int selectedIndex = 0;
    public d_2 rowsAdapter;

    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d("SearchCategoryFragment", "onCreate");
        super.onCreate(savedInstanceState);

        categorySelected = false;

        instance = this;

        // Iniciamos el Prsenter y Adaptador de Label para el listado de categorías
        q1_2 presenter = new grid.GridPresenter(false);
        presenter.k(1);
        this.m(presenter);
        rowsAdapter = new d_2(new CategoryPresenter(getActivity()));
        super.l(rowsAdapter);
        
        // Oyente para el click de la categoría seleccionada
        this.E = new CategoryClickListener();
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public void loadCategories(boolean clear)
    {
        // clear resets the whole screen first: an empty query and total text, a search for all
        // content with id "0", the sibling fragments' focus and selection flags, and keyboard
        // focus last.
        if (clear)
        {
            // Reset SearchFragment
            SearchFragment.searchQuery = "";
            SearchFragment.instance.totalText.setText("");
            SearchFragment.instance.searchText.setText(SearchFragment.searchQuery);
            // Lanza la búsqueda con la categoría "Todas".
            SearchFragment.instance.runSearch("0", SearchFragment.instance.n(R.string.all));
            KeyboardFragment.instance.n(0);
            KeyboardAdditionalsFragment.instance.unfocus(false);
            VodTypeFragmentLabel.instance.setRowFocus(false);
            CategoryFragmentLabel.instance.setFocused(false);
            categorySelected = false;
            // Selecciona la primera categoría
            SearchCategoryFragment.instance.n(0);

            SearchCategoryFragment.instance.setRowFocus(false);

            // Devuelve el foco al teclado
            KeyboardFragment.instance.setFocused(true);
        }
        rowsAdapter.i();

        // ----- SELECCIÓN DE CATEGORÍAS -----
        try
        {
            categorySelected = false;

            if (clear)
            {
                // Clearing VodTypeFragmentLabel.selectionReady makes its next item event only set
                // the flag again instead of rerunning the search.
                CategoryFragmentLabel.hasSelectedOnce = false;
                CategoryFragmentLabel.instance.n(0);
                VodTypeFragmentLabel.selectionReady = false;
                VodTypeFragmentLabel.instance.n(0);
            }

            // Cargamos el array de categorías decodificado del JSON
            JSONObject jsonObject = new JSONObject(categoriesJson);
            // Obtenemos la leyenda del array JSON
            legend = jsonObject.getString("leyenda");

            JSONArray jsonArray;

            // The "years" array is used only when a label other than "1" is chosen and clear is
            // false; e.g. label "2" without clear loads years, but with clear it loads categories.
            if (CategoryFragmentLabel.selectedLabel == null || CategoryFragmentLabel.selectedLabel.equals("1") || clear)
            {
                // Cargamos el Json con las categorias
                jsonArray = jsonObject.getJSONArray("categorias");
            }
            else
            {
                // Cargamos el json con los años
                jsonArray = jsonObject.getJSONArray("years");
            }

            // Añadimos al ArrayList las categorías.
            List<CategoryModel> categories = new ArrayList<>();
            // Stays 0 when no id matches, so the first row is passed on; with duplicates the last
            // match wins, e.g. ids "5","9","5" with "5" stored give 2.
            int selectedFoundIndex = 0;

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.getJSONObject(i);

                CategoryModel category = new CategoryModel();
                category.setIdCategoria(obj.getString("idCategoria"));
                category.setCategoria(obj.getString("Categoria"));
                category.setIndex(i);
                categories.add(category);

                if (category.getIdCategoria().equals(SearchCategoryFragment.selectedCategoryId))
                {
                    SearchCategoryFragment.categorySelected = true;
                    selectedFoundIndex = i;
                }
            }

            // Añade las categorías al adaptador
            rowsAdapter.h(categories);
            // Refresca el adaptador aplicando los cambios al presentador
            super.l(rowsAdapter);

            // With clear set, focus moves after 500 ms to the keyboard when no id was preselected
            // and categories are listed, otherwise to this list; when f() is not positive it goes
            // to the keyboard regardless of clear.
            if (rowsAdapter.f() > 0)
            {
                // Se selecciona la categoría
                n(selectedFoundIndex);
                if (clear)
                {
                    // For example an empty id with label "1" posts ShowKeyboardRunnable, while id
                    // "7" or a years list posts ShowCategoryRunnable.
                    if (selectedCategoryId.length() == 0 && (CategoryFragmentLabel.selectedLabel == null || CategoryFragmentLabel.selectedLabel.equals("1")))
                    {
                        // Desplaza el foco al teclado.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new ShowKeyboardRunnable(), 500);

                    } else {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new ShowCategoryRunnable(), 500);
                    }
                }
            }
            else
            {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new ShowKeyboardRunnable(), 500);
            }
        }
        catch (Exception e)
        {
        }
        // Runs even after a caught parse failure, so a stale id cannot preselect a row in a later
        // load.
        SearchCategoryFragment.selectedCategoryId = "";
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    public void setRowFocus(boolean focus)
    {
        // Stores the flag read by other classes, requests view focus (getView must be non-null
        // then) and mirrors the flag on the last selected category card's highlight.
        focused = focus;

        if (focus)
            getView().requestFocus();

        if (selectedHolder != null)
            selectedHolder.setHighlighted(focus);
    }
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    //----------------------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------------
    public final class CategoryClickListener implements i0_2
    {
        @Override
        public void a(t0_2.a_2 itemViewHolder, Object item, y0.b rowViewHolder, Object row) {
            if (item != null)
            {
                if (item instanceof CategoryModel) {
                    if (selectedHolder != null)
                        selectedHolder.setHighlighted(false);

                    selectedCategory = (CategoryModel)item;
                    selectedIndex = selectedCategory.getIndex();
                    // Categoría seleccionada
                    selectedHolder = (CardLabelHolder) itemViewHolder;

                    // The first event after the flag is cleared only sets it, leaving the card
                    // unhighlighted and running no search; later events highlight the card and
                    // search by the category's id and name.
                    if (!categorySelected)
                    {
                        categorySelected = true;
                    }
                    else
                    {
                        selectedHolder.setHighlighted(true);
                        // Ejecuta la búsqueda
                        SearchFragment.instance.runSearch(selectedCategory.getIdCategoria(), selectedCategory.getCategoria());
                    }
                }
            }
        }
    }
    //----------------------------------------------------------------------------------------------

}
