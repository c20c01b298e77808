/*
 * Holds the fixed pieces of UI that the screens plug into Compose slots: dialog titles and button
 * captions, bottom navigation icons and labels, and the field labels, placeholders and icons used
 * by the login, book, loan, history and collaborator screens. Each piece is a composable lambda
 * stored once in a field of a single object, so a screen can pass the same instance on every
 * recomposition. No lambda takes parameters or reads outside state. The only values that vary at
 * runtime come from composition locals such as the theme and the current content color. The
 * receiver type of each field decides which slot it fits, such as RowScope for button content or
 * LazyItemScope for a lazy list item.
 */
package com.example.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsScreensKt {

    /**
     * Has no receiver, unlike the RowScope captions that follow, so it fits plain () -> Unit slots
     * such as a dialog title; passing a RowScope field where a plain lambda is expected, or the
     * reverse, fails to compile at the call site.
     */
    @JvmField
    val updateDialogTitle: @Composable () -> Unit = {
        Text("Atualização Disponível")
    }

    /**
     * The RowScope receiver lets this be passed straight as the content of a row-based container
     * such as a Material3 button; the bold weight sets it apart from notNowButtonText, which keeps
     * the default weight.
     */
    @JvmField
    val downloadUpdateButtonText: @Composable RowScope.() -> Unit = {
        Text("Baixar Atualização", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val notNowButtonText: @Composable RowScope.() -> Unit = {
        Text("Agora Não")
    }

    /**
     * Each navigation entry is split into an icon field and a label field so a navigation item can
     * take them in its separate icon and label slots; here the icon's description matches the
     * label text.
     */
    @JvmField
    val painelNavIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Home,
            contentDescription = "Painel"
        )
    }

    /**
     * Every navigation label uses 11.sp and SemiBold, and all six label fields repeat these
     * literals, so a size or weight change must be made in each one to keep the bar uniform.
     */
    @JvmField
    val painelNavLabel: @Composable () -> Unit = {
        Text(
            text = "Painel", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    @JvmField
    val acervoNavIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Book,
            contentDescription = "Acervo"
        )
    }

    @JvmField
    val acervoNavLabel: @Composable () -> Unit = {
        Text(
            text = "Acervo", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    // Ícone de calendário com o símbolo de renovação sobreposto no canto inferior direito
    @JvmField
    val saidasNavIcon: @Composable () -> Unit = {
        Box(modifier = Modifier.size(24.dp)) {
            // The Box is fixed at 24.dp and this calendar is 22.dp and centred, leaving 1.dp on
            // each side; both icons have a null contentDescription, so the composite has no
            // description of its own and only the Saídas label names the entry.
            Icon(
                imageVector = Icons.Default.DateRange,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(22.dp),
                tint = LocalContentColor.current
            )
            // Box draws children in order, so this badge sits on top of the calendar; at 11.dp
            // aligned BottomEnd it spans 13.dp to 24.dp on each axis and overlaps the calendar's
            // 1.dp to 23.dp area by 10.dp. Both layers read LocalContentColor.current, so they
            // change color together with whatever the enclosing item sets.
            Icon(
                imageVector = Icons.Default.Autorenew,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(11.dp),
                tint = LocalContentColor.current
            )
        }
    }

    @JvmField
    val saidasNavLabel: @Composable () -> Unit = {
        Text(
            text = "Saídas", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The description says Colaboradores while equipeNavLabel shows Equipe, so the spoken and
     * visible names of this entry differ.
     */
    @JvmField
    val equipeNavIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.People,
            contentDescription = "Colaboradores"
        )
    }

    @JvmField
    val equipeNavLabel: @Composable () -> Unit = {
        Text(
            text = "Equipe", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The AutoMirrored icon flips horizontally in right-to-left layouts, unlike the Icons.Default
     * icons used by the other entries.
     */
    @JvmField
    val historicoNavIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.List,
            contentDescription = "Histórico"
        )
    }

    @JvmField
    val historicoNavLabel: @Composable () -> Unit = {
        Text(
            text = "Histórico", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The description says Config while ajustesNavLabel shows Ajustes, the same kind of mismatch
     * as the Equipe entry.
     */
    @JvmField
    val ajustesNavIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = "Config"
        )
    }

    @JvmField
    val ajustesNavLabel: @Composable () -> Unit = {
        Text(
            text = "Ajustes", 
            fontSize = 11.sp, 
            fontWeight = FontWeight.SemiBold
        )
    }

    /**
     * The login labels and their icons are kept as separate fields, so a text field can take each
     * one in its own label or icon slot.
     */
    @JvmField
    val loginEmailLabel: @Composable () -> Unit = {
        Text("E-mail do Administrador")
    }

    @JvmField
    val loginEmailIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = "Email"
        )
    }

    @JvmField
    val loginPasswordLabel: @Composable () -> Unit = {
        Text("Senha Administrativa")
    }

    @JvmField
    val loginPasswordIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Lock,
            contentDescription = "Senha"
        )
    }

    @JvmField
    val refreshDataIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Refresh,
            contentDescription = "Atualizar Dados"
        )
    }

    /**
     * The LazyItemScope receiver makes this a lazy list item; its color comes from
     * MaterialTheme.colorScheme.onBackground, so it follows the active theme, unlike the fixed
     * Color literals used by the dialog and icon fields further down.
     */
    @JvmField
    val adminShortcutsHeader: @Composable LazyItemScope.() -> Unit = {
        Text(
            "Atalhos Administrativos",
            modifier = Modifier.padding(vertical = 4.dp),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Icon, 4.dp spacer and text are laid out in order by the caller's row because of the RowScope
     * receiver; newLoanButtonContent and newCollaboratorButtonContent repeat the same three-part
     * pattern.
     */
    @JvmField
    val newBookButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = "")
        Spacer(modifier = Modifier.width(4.dp))
        Text("Novo Livro")
    }

    @JvmField
    val bookSearchClearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar")
    }

    @JvmField
    val bookSearchPlaceholder: @Composable () -> Unit = {
        Text("Buscar por título, autor ou categoria...")
    }

    @JvmField
    val bookSearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Buscar")
    }

    @JvmField
    val deleteBookConfirmText: @Composable RowScope.() -> Unit = {
        Text("Excluir", fontWeight = FontWeight.Bold)
    }

    /**
     * This is a fixed ARGB literal rather than a theme color, so it does not follow the theme; the
     * same literal also appears in loanFormCloseIcon, loanBookClearIcon, loanBookListIcon and
     * loanFormCancelText.
     */
    @JvmField
    val deleteBookCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = Color(0xFF64748B))
    }

    @JvmField
    val deleteBookDialogTitle: @Composable () -> Unit = {
        Text("Excluir Livro?")
    }

    /**
     * The bold weight marks registering another copy as the emphasised action of the duplicate
     * warning, while duplicateBookCancelText keeps the default weight.
     */
    @JvmField
    val duplicateBookConfirmText: @Composable RowScope.() -> Unit = {
        Text("Cadastrar Outra Cópia", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val duplicateBookCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val duplicateBookDialogTitle: @Composable () -> Unit = {
        Text("Possível Livro Duplicado")
    }

    /**
     * The tint and text color are forced to Color.White instead of the inherited content color, so
     * legibility depends on the caller giving this row a background that contrasts with white.
     */
    @JvmField
    val scanBarcodeButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.QrCodeScanner,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text("Ler Código de Barras", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Among the book form labels, only category, title and author carry the trailing asterisk;
     * ISBN, publisher, year, location and notes have none.
     */
    @JvmField
    val bookCategoryLabel: @Composable () -> Unit = {
        Text("Categoria*")
    }

    @JvmField
    val bookCategoryExpandIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "Expandir categorias"
        )
    }

    @JvmField
    val bookTitleLabel: @Composable () -> Unit = {
        Text("Título da Obra*")
    }

    @JvmField
    val bookAuthorLabel: @Composable () -> Unit = {
        Text("Autor / Editor*")
    }

    @JvmField
    val bookIsbnLabel: @Composable () -> Unit = {
        Text("ISBN")
    }

    @JvmField
    val bookPublisherLabel: @Composable () -> Unit = {
        Text("Editora")
    }

    @JvmField
    val bookPublicationYearLabel: @Composable () -> Unit = {
        Text("Ano de Publicação")
    }

    @JvmField
    val bookLocationLabel: @Composable () -> Unit = {
        Text("Localização Física")
    }

    @JvmField
    val bookLocationPlaceholder: @Composable () -> Unit = {
        Text("Ex: Estante A, Prateleira 4")
    }

    @JvmField
    val bookNotesLabel: @Composable () -> Unit = {
        Text("Observações / Notas Extras")
    }

    @JvmField
    val bookFormCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val bookFormSaveText: @Composable RowScope.() -> Unit = {
        Text("Salvar")
    }

    /**
     * The edit and delete icons are 18.dp with fixed tints; this edit tint is shared with
     * editLoanIcon, editHistoryIcon and editCollaboratorIcon, so changing it in one place leaves
     * the others unchanged.
     */
    @JvmField
    val editBookIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit, 
            contentDescription = "Editar Livro", 
            modifier = Modifier.size(18.dp), 
            tint = Color(0xFF0284C7)
        )
    }

    /**
     * The delete tint literal is also used by deleteCollaboratorIcon and by the
     * noMatchingBooksText message.
     */
    @JvmField
    val deleteBookIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete, 
            contentDescription = "Excluir Livro", 
            modifier = Modifier.size(18.dp), 
            tint = Color(0xFFDC2626)
        )
    }

    @JvmField
    val newLoanButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, contentDescription = "")
        Spacer(modifier = Modifier.width(4.dp))
        Text("Novo Empréstimo")
    }

    @JvmField
    val confirmReturnText: @Composable RowScope.() -> Unit = {
        Text("Confirmar Devolução", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val returnCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val returnDialogTitle: @Composable () -> Unit = {
        Text("Confirmar Devolução?")
    }

    @JvmField
    val loanFormCloseIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Fechar", tint = Color(0xFF64748B))
    }

    @JvmField
    val loanBookLabel: @Composable () -> Unit = {
        Text("Livro técnico*")
    }

    @JvmField
    val loanBookPlaceholder: @Composable () -> Unit = {
        Text("Digite para buscar e selecione o livro")
    }

    @JvmField
    val loanBookClearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar busca", tint = Color(0xFF64748B))
    }

    @JvmField
    val loanBookListIcon: @Composable () -> Unit = {
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = "Abrir lista de livros", tint = Color(0xFF64748B))
    }

    /**
     * This uses Color.Red while noMatchingBooksText uses an ARGB literal, so the two empty-list
     * messages are not drawn in the same color value.
     */
    @JvmField
    val noAvailableBooksText: @Composable () -> Unit = {
        Text("Nenhum livro disponível!", color = Color.Red)
    }

    @JvmField
    val noMatchingBooksText: @Composable () -> Unit = {
        Text("Nenhum livro encontrado para essa busca.", color = Color(0xFFDC2626))
    }

    /**
     * Smaller than the default text at 13.sp, matching the size of loanNotesPlaceholder.
     */
    @JvmField
    val noCollaboratorsText: @Composable () -> Unit = {
        Text("Nenhum colaborador cadastrado!", color = Color.Red, fontSize = 13.sp)
    }

    /**
     * The placeholder sets its own color and 13.sp size, overriding the styling a text field would
     * otherwise give its placeholder.
     */
    @JvmField
    val loanNotesPlaceholder: @Composable () -> Unit = {
        Text("Ex: Material direcionado a reuniões ou canteiros.", color = Color(0xFF94A3B8), fontSize = 13.sp)
    }

    @JvmField
    val loanFormCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar", color = Color(0xFF64748B), fontWeight = FontWeight.Bold)
    }

    /**
     * The ColumnScope receiver fits column-based content slots; the padding sits inside the text's
     * own bounds, so any background the caller draws around it leaves 8.dp horizontally and 4.dp
     * vertically around ATRASADO.
     */
    @JvmField
    val overdueBadgeText: @Composable ColumnScope.() -> Unit = {
        Text(
            "ATRASADO",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = Color(0xFFB91C1C),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }

    @JvmField
    val editLoanIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, contentDescription = "Editar Empréstimo", modifier = Modifier.size(18.dp), tint = Color(0xFF0284C7))
    }

    /**
     * The arguments are positional: the second is the contentDescription and the third the
     * modifier. The 16.dp icon is smaller than the 18.dp action icons elsewhere and sits beside a
     * 12.sp caption.
     */
    @JvmField
    val returnButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Check, "", Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text("Devolver", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * The history search clear, placeholder and search icon fields repeat the book search trio,
     * differing only in placeholder text.
     */
    @JvmField
    val historySearchClearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar")
    }

    @JvmField
    val historySearchPlaceholder: @Composable () -> Unit = {
        Text("Pesquisar por livro ou funcionário...")
    }

    @JvmField
    val historySearchIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Search, contentDescription = "Buscar")
    }

    @JvmField
    val historyNotesLabel: @Composable () -> Unit = {
        Text("Observações")
    }

    @JvmField
    val historyEditCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val historyEditSaveText: @Composable RowScope.() -> Unit = {
        Text("Salvar")
    }

    @JvmField
    val editHistoryIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit, 
            contentDescription = "Editar Registro", 
            modifier = Modifier.size(18.dp), 
            tint = Color(0xFF0284C7)
        )
    }

    @JvmField
    val logoutButtonText: @Composable RowScope.() -> Unit = {
        Text("Sair")
    }

    /**
     * The description is null here, so only the following text names the action.
     */
    @JvmField
    val newCollaboratorButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Add, null)
        Spacer(Modifier.width(4.dp))
        Text("Novo Colaborador")
    }

    /**
     * The AutoMirrored arrow points the other way in right-to-left layouts, so "back" keeps its
     * direction.
     */
    @JvmField
    val collaboratorFormBackIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar")
    }

    @JvmField
    val collaboratorSearchClearIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Close, contentDescription = "Limpar")
    }

    @JvmField
    val collaboratorSearchPlaceholder: @Composable () -> Unit = {
        Text("Buscar por nome, setor ou contato...", fontSize = 13.sp)
    }

    /**
     * Unlike bookSearchIcon and historySearchIcon, this one has no description and a fixed 20.dp
     * size.
     */
    @JvmField
    val collaboratorSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @JvmField
    val deleteCollaboratorConfirmText: @Composable RowScope.() -> Unit = {
        Text("Excluir", fontWeight = FontWeight.Bold)
    }

    @JvmField
    val deleteCollaboratorCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    @JvmField
    val deleteCollaboratorDialogTitle: @Composable () -> Unit = {
        Text("Excluir Integrante?")
    }

    @JvmField
    val collaboratorNameLabel: @Composable () -> Unit = {
        Text("Nome Completo*")
    }

    @JvmField
    val collaboratorSectorLabel: @Composable () -> Unit = {
        Text("Setor / Departamento*")
    }

    /**
     * The expand arrow for the sector field has no description, while bookCategoryExpandIcon
     * describes its action.
     */
    @JvmField
    val collaboratorSectorExpandIcon: @Composable () -> Unit = {
        Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
    }

    @JvmField
    val collaboratorContactLabel: @Composable () -> Unit = {
        Text("Contato (Email / Telefone)")
    }

    @JvmField
    val collaboratorContactPlaceholder: @Composable () -> Unit = {
        Text("Ex: joao@empresa.com")
    }

    @JvmField
    val collaboratorFormCancelText: @Composable RowScope.() -> Unit = {
        Text("Cancelar")
    }

    /**
     * A 16.dp icon with a 6.dp gap before the caption, wider than the 4.dp gap used by the
     * creation buttons.
     */
    @JvmField
    val collaboratorFormSaveContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Save, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Salvar")
    }

    /**
     * The collaborator edit and delete icons use the same 18.dp size and tint literals as the book
     * icons, so keep them in step when changing either.
     */
    @JvmField
    val editCollaboratorIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, contentDescription = "Editar Colaborador", modifier = Modifier.size(18.dp), tint = Color(0xFF0284C7))
    }

    @JvmField
    val deleteCollaboratorIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = "Excluir Colaborador", modifier = Modifier.size(18.dp), tint = Color(0xFFDC2626))
    }
}
